package app.emoji;

import android.view.View;

 /**
  * The answer and guess are fixed at construction and passed unchanged on every click.
  */
 final class ClickForwarder implements View.OnClickListener {
	private FallingEmojiActivity2 owner;
	ClickForwarder(FallingEmojiActivity2 owner,int correctanswer,String userguess) {
		this.owner = owner;
		delegateAnswer = correctanswer;
		guess = userguess;
	}
	@Override
	public final void onClick(View v) {
		FallingEmojiActivity2.shareSmiley(owner, delegateAnswer, guess);
	}
	final private int delegateAnswer;
	final private String guess;
}
