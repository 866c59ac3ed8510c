/*
 * Checks and requests Android runtime permissions for one activity, showing a two-button rationale
 * dialog first when the system says an explanation is due. The outcome is delivered to the
 * activity's permission-result callback under the request code passed in.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import rs.quamenia.krchoksey.screen.global.StatUI;

public class PermissionUtil {

    private Activity activity;

    /**
     * Constructor for accessing external methods
     *
     * @param activity context
     */
    public PermissionUtil(final Activity activity) {
        this.activity = activity;
    }


    /**
     * True only when the permission is already granted.
     */
    public boolean hasPermission(final String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(final String permission, String rationale, final int requestCode) {

        // The system returns true here after an earlier denial without "don't ask again"; the
        // dialog then comes first, and only the ALLOW listener set here goes on to the system
        // request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder builder = new StatUI(activity).createTwoBtnDialog(true, rationale, "ALLOW", "DENY");
            builder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // Otherwise the system prompt is requested directly; after "don't ask again" the
            // system reports denial without showing a prompt.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }

    }
}
