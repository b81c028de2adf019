/*
 * Finds a raw resource named "manual" by name, where 0 means the app has none. openManual copies
 * it in 8 KB chunks to manual/manual.pdf in the cache directory, overwriting any earlier copy. It
 * then builds a content URI through FileProvider with the authority "<package>.manual" and starts
 * a PDF viewer with read permission granted. A failed copy is logged and nothing opens; a missing
 * viewer shows a toast.
 */
package app.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import pl.solnolix.px333_20.R;

public abstract class ManualHelper {

    public static boolean hasManual(Context context) {
        return getManualResourceId(context) != 0;
    }

    @SuppressLint("NewApi")
    public static void openManual(Activity activity) {
        int rawId = getManualResourceId(activity);
        // Without the resource, the method does nothing: no copy, no message.
        if (rawId == 0) {
            return;
        }

        File cacheDir = new File(activity.getCacheDir(), "manual");
        File manualFile = new File(cacheDir, "manual.pdf");
        cacheDir.mkdirs();

        // Any exception while copying is logged and ends the method before an intent is built.
        try (
                InputStream input = activity.getResources().openRawResource(rawId);
                OutputStream output = new FileOutputStream(manualFile)
        ) {
            final byte[] buffer = new byte[8192];
            for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.e(ManualHelper.class.getName(), "manual copy failed", e);
            return;
        }

        // getUriForFile needs a FileProvider registered under this authority whose paths cover the
        // cache file; otherwise it throws.
        String authority = activity.getPackageName() + ".manual";
        Uri uri = FileProvider.getUriForFile(activity, authority, manualFile);

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.string_activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    private static int getManualResourceId(Context context) {
        // getIdentifier returns 0 when no raw resource named "manual" exists in this package.
        return context.getResources().getIdentifier("manual", "raw", context.getPackageName());
    }
}
