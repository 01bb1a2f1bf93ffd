package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog button handler for ScanHistoryAdapter. Mode 0 only closes the dialog. Every other mode
 * also opens the system Settings screen.
 */
public final class ResultDialogClickListener implements DialogInterface.OnClickListener {
    public final ScanHistoryAdapter adapter;

    public final int mode;

    public ResultDialogClickListener(ScanHistoryAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                adapter.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }
}
