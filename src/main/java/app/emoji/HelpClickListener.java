/*
 * Opens the activation help screen from the help popup. It then dismisses the popup and finishes
 * the animation activity, so neither stays behind the new screen.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
   private FallingAnimationActivity activity;
   private final Dialog dialog;

   HelpClickListener(FallingAnimationActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      Intent helpIntent = new Intent(activity, ActivationHelpActivity.class);
      activity.startActivity(helpIntent);
      this.dialog.dismiss();
      this.activity.finish();
   }
}
