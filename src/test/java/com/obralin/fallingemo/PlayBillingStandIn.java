/*
 * Wires one given service object to the app's billing intent in the two places binding needs. The
 * package manager must resolve the intent to a service, and bindService must hand the object back
 * as that service's binder.
 */
package com.obralin.fallingemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.StandInBillingService;

/**
 * Registers the stand-in Play billing service (stubs/) for the app's billing intent, as a device
 * with the Play store would provide it.
 */
final class PlayBillingStandIn {

	static void install(Application app, StandInBillingService service) {
		// The resolve and bind look-ups are matched against this intent, so it carries the action
		// and package the app binds with.
		Intent bind = new Intent(StandInBillingService.BIND_ACTION)
				.setPackage(StandInBillingService.COMPONENT.getPackageName());
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = StandInBillingService.COMPONENT.getPackageName();
		info.serviceInfo.name = StandInBillingService.COMPONENT.getClassName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, StandInBillingService.COMPONENT, service);
	}
}
