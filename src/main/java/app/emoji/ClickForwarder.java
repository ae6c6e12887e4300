package app.emoji;

import android.view.View;

 /**
  * The emoji code and text are fixed at construction and passed unchanged on every click.
  */
 final class ClickForwarder implements View.OnClickListener {
	private FallingEmojiActivity2 owner;
	ClickForwarder(FallingEmojiActivity2 owner,int emojiCode,String textMsg) {
		this.owner = owner;
		this.emojiCode = emojiCode;
		this.textMsg = textMsg;
	}
	@Override
	public final void onClick(View v) {
		FallingEmojiActivity2.shareSmiley(owner, emojiCode, textMsg);
	}
	final private int emojiCode;
	final private String textMsg;
}
