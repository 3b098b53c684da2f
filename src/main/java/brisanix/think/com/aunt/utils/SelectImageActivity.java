/*
 * Runs as a short-lived screen with no layout of its own. onCreate hands off to the system content
 * picker, and onActivityResult turns the picker's answer into file paths and finishes. copyToCache
 * copies each picked image into the app's cache, so the paths it answers point at private copies,
 * not at the picked content URIs. The list starts from the caller's "selected" extra and is
 * trimmed from the front to stay within "max".
 */
package brisanix.think.com.aunt.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picture picker behind functionClass.selectMatisse: lets the system picker choose images,
 * copies them into the cache and answers the paths, after the ones chosen before ("selected"),
 * at most "max" (a new pick past "max" replaces the oldest), under "selectItems".
 */
public class SelectImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on a fresh start. After a recreation, the picker opened earlier still
        // delivers its result to onActivityResult, and launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max", 1) > 1);
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = getIntent().getStringArrayListExtra("selected");
        if (paths == null) {
            paths = new ArrayList<>();
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multi-pick answers in ClipData and a single pick may answer only in getData, so both
        // are read.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra("max", 1);
        for (Uri uri : uris) {
            String path = copyToCache(uri);
            if (path != null) {
                // Example with max 3 and selected [a, b, c]: a new pick d drops a and gives [b, c,
                // d]. A copy that fails is skipped and drops nothing.
                if (paths.size() >= max) {
                    paths.remove(0);
                }
                paths.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        finish();
    }

    private String copyToCache(Uri uri) {
        // The name comes from System.nanoTime, so copies made in one pass get distinct files. The
        // .jpg suffix is used whatever the picked type.
        File file = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
