package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * One listener class serves several unrelated targets. The action value decides how target (and
 * extra, for the actions built with one) is cast, so a target of the wrong type for its action
 * fails with ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;
    public final Object extra;

    public ActionClickListener(Object target, int action) {
        this(target, action, null);
    }

    public ActionClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        final int a = ActionClickListener.this.action;
        final Object t = ActionClickListener.this.target;
        switch (a) {
            case 0: {
                Dialog dialog = (AlertDialog) t;
                dialog.dismiss();
                break;
            }
        }
    }
}
