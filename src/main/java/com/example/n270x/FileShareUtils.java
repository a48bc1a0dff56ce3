/*
 * Writes the lines in UTF-8, each ended by CRLF, to name.csv in the app's files directory,
 * replacing any earlier file of that name. It then turns the file into a content URI through
 * FileProvider and opens a chooser for ACTION_SEND with read access granted. If writing fails, the
 * error is logged and nothing is shared.
 */
package com.example.n270x;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes a record to a CSV file in the app's own storage and offers it to other apps.
 */
public class FileShareUtils {
    /**
     * Must match the provider's authority in AndroidManifest.xml.
     */
    private static final String AUTHORITY = "com.example.n270x.fileprovider";

    public static void shareCsvFile(Context context, List<String> lines, String name) {
        // The same name always maps to the same file, and it also serves as the chooser title.
        File file = new File(context.getFilesDir(), name + ".csv");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line);
                // CRLF follows every line, the last one included.
                writer.write("\r\n");
            }
        } catch (IOException e) {
            Log.e("FileShareUtils", "CSV not written: " + e.getMessage());
            return;
        }
        // getUriForFile throws IllegalArgumentException when the files directory is not among the
        // paths the provider is configured to share.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/csv");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, name));
    }
}
