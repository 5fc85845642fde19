/*
 * Runnable that reads the file at path, parses its whole text as one JSON object and passes it,
 * with the callback and context, to ConfigApplier. A missing file, a read error or invalid JSON is
 * logged by message and never thrown to the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFileLoader implements Runnable {
    public final String path;
    public final ConfigCallback callback;
    public final Context context;

    public JsonFileLoader(String str, ConfigCallback configCallback, Context context) {
        this.path = str;
        this.callback = configCallback;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            StringBuilder sb = new StringBuilder();
            File file = new File(this.path);
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // Lines are concatenated without separators. JSON allows this wherever the line breaks
            // fell between tokens.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    bufferedReader.close();
                    // The text is trimmed first. An empty or whitespace-only file gives an empty
                    // string, which JSONObject rejects with a JSONException.
                    JSONObject jSONObject = new JSONObject(sb.toString().trim());
                    if (!TextUtils.isEmpty(jSONObject.toString())) {
                        ConfigApplier.apply(jSONObject, this.callback, this.context);
                        return;
                    }
                    // An empty textual form is reported as FileNotFoundException, so it is logged
                    // the same way as a missing file.
                    throw new FileNotFoundException();
                }
            }
        } catch (FileNotFoundException e) {
            // FileReader throws this when the path does not exist or cannot be opened.
            LoadErrorLogger.log(e.getMessage());
        } catch (IOException e2) {
            LoadErrorLogger.log(e2.getMessage());
        } catch (JSONException e3) {
            LoadErrorLogger.log(e3.getMessage());
        }
    }
}
