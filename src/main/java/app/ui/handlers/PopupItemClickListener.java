/*
 * Acts on one log from its row menu, each instance bound to the log, the menu window and a mode.
 * View opens the detail screen with the log as a Serializable extra, share hands the file's path
 * to AppUtils, the note edit writes through Prefs.index and redraws the list, and delete asks
 * first and then runs a HisDeleteListener in mode 1.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.privomex.light.meter.R;
import com.privomex.light.meter.ui.HisActivity;
import com.privomex.light.meter.ui.HisDeleteListener;
import com.privomex.light.meter.ui.HisDetailActivity;

import utils.AppUtils;
import prefs.Prefs;
import model.LogFileInfo;

/**
 * Click listener for the item menu of a log in the history screen: 0 view, 1 share, 2 add a note,
 * any other value deletes after a confirmation. Each closes the menu.
 */
public final class PopupItemClickListener implements View.OnClickListener {
    public final HisActivity host;
    public final LogFileInfo info;
    public final PopupWindow popup;
    public final int mode;

    public PopupItemClickListener(HisActivity host, LogFileInfo info, PopupWindow popup, int mode) {
        this.host = host;
        this.info = info;
        this.popup = popup;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The menu is closed first so it does not stay above the dialog or the next screen.
        popup.dismiss();
        switch (mode) {
            case 0:
                // the same as a tap on the row
                Intent intent = new Intent(host, HisDetailActivity.class);
                intent.putExtra("LOG_FILE_INFO", info);
                // Recorded before the start so onActivityResult knows which log to rename or drop;
                // 123 is the request code onActivityResult checks.
                host.currentLog = info;
                host.startActivityForResult(intent, 123);
                break;
            case 1:
                AppUtils.shareFile(host, info.file.getAbsolutePath());
                break;
            case 2:
                // The note is stored in the log index beside the log's statistics.
                final EditText ed = new EditText(host);
                ed.setText(info.notes);
                AlertDialog.Builder noteBuilder = new AlertDialog.Builder(host, R.style.dialog_theme1);
                noteBuilder.setTitle(R.string.mi_add_note);
                noteBuilder.setView(ed);
                noteBuilder.setPositiveButton(R.string.dlg_button_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace is trimmed, so a note of only spaces is saved as an empty
                        // string rather than removed.
                        info.notes = ed.getText().toString().trim();
                        // Stored under fileName + "#notes" via Prefs.noteKey, the key
                        // Prefs.getLogInfo reads and removeLogInfo deletes, so the note follows
                        // the log's index entry.
                        Prefs.index(host).edit().putString(Prefs.noteKey(info.fileName), info.notes).apply();
                        host.adapter.notifyDataSetChanged();
                    }
                });
                noteBuilder.setNegativeButton(R.string.dlg_button_cancel, null);
                noteBuilder.create().show();
                break;
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(host, R.style.dialog_theme1);
                builder.setTitle(R.string.mi_delete);
                builder.setMessage(host.getString(R.string.dlg_his_delete_msg));
                builder.setPositiveButton(R.string.msg_yes, new HisDeleteListener(host, info, 1));
                builder.setNegativeButton(R.string.msg_no, null);
                AlertDialog dialog = builder.create();
                // A tap outside does not close the delete question; only a button or back does.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }
}
