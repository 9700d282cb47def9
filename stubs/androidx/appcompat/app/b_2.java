// Stand-in for the support library's alert dialog and its builder, not the real library: a
// platform alert dialog with the message and one OK button.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 extends AlertDialog {
	b_2(Context context) {
		super(context);
	}

	public static class a_2 {
		private final Context context;
		private CharSequence message;
		private CharSequence okText;
		private DialogInterface.OnClickListener okListener;

		public a_2(Context context) {
			this.context = context;
		}

		public a_2 f(CharSequence text) {
			message = text;
			return this;
		}

		public a_2 g(CharSequence text, DialogInterface.OnClickListener listener) {
			okText = text;
			okListener = listener;
			return this;
		}

		public b_2 a() {
			b_2 dialog = new b_2(context);
			dialog.setMessage(message);
			dialog.setButton(BUTTON_POSITIVE, okText, okListener);
			return dialog;
		}
	}
}
