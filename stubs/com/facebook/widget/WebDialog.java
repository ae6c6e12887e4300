/*
 * Stand-in for the Facebook SDK 3.23.1 web dialog (the SDK cannot be built here and its web
 * pages cannot be reached). The requests dialog is a plain dialog titled with the request's
 * message: "Send" posts the request parameters to me/apprequests and completes with the new
 * request id; cancelling completes with an error.
 */
package com.facebook.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

public class WebDialog extends android.app.Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class RequestsDialogBuilder {

		private final Context context;
		private final Session session;
		private final Bundle parameters;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.session = session;
			this.parameters = parameters;
		}

		public WebDialog build() {
			return new WebDialog(context, session, parameters);
		}
	}

	private OnCompleteListener onCompleteListener;

	WebDialog(Context context, final Session session, final Bundle parameters) {
		super(context);
		setTitle(parameters == null ? null : parameters.getString("message"));
		Button send = new Button(context);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Response response = new Request(session, "me/apprequests", parameters, HttpMethod.POST, null).executeAndWait();
				if (response.getError() != null) {
					complete(null, new FacebookException(response.getError().getErrorMessage()));
				} else {
					Bundle values = new Bundle();
					// Only the new request id comes back here, whereas the SDK's requests dialog
					// also returns the chosen recipients as to[0], to[1] and so on.
					values.putString("request", (String) response.getGraphObject().getProperty("id"));
					complete(values, null);
				}
			}
		});
		setContentView(send);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// This is a plain FacebookException, unlike the SDK, which reports a cancel as
				// FacebookOperationCanceledException, so checks for that subclass never match
				// here.
				complete(null, new FacebookException("User canceled the request"));
			}
		});
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		onCompleteListener = listener;
	}

	private void complete(Bundle values, FacebookException error) {
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(values, error);
		}
	}
}
