/*
 * Serves as the callback for three unrelated listeners, each of which casts the single payload to
 * the type it needs. As a download callback it parses a weights file into named float tensors and
 * renames them through WeightModel.defaultRules. It then builds a WeightModel and hands each rule
 * entry's file to a RuleFileHandler. As a preference listener it shows a restart dialog for the
 * Custom Feeds toggle. As a media session callback it passes the payload on to the session.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import flipboard.core.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomFeedsActions implements Preference.OnPreferenceChangeListener, androidx.media3.session.b0.e, FileDownloadTask.Callback {
    public final Object payload;

    public CustomFeedsActions(Object payload) {
        this.payload = payload;
    }

    @Override
    public void onDownloaded(File file) {
        // In this role the payload must be an ArrayList of RuleRegistry.RuleEntry.
        ArrayList entries = (ArrayList) this.payload;
        file.getClass();
        HashMap defaultRules = WeightModel.defaultRules;
        RuleFileStore store = RuleFileStore.instance;
        HashMap weights = null;
        // When the crash shield has flagged RuleFileStore, parsing is skipped, weights stays null
        // and no model or rule file is processed.
        if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(RuleFileStore.class)) {
            try {
                InputStream inputStream = new FileInputStream(file);
                // The byte count from available() sizes the buffer, and readFully fills it with
                // the whole file at once.
                int available = inputStream.available();
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                byte[] bytes = new byte[available];
                dataInputStream.readFully(bytes);
                dataInputStream.close();
                // The layout is a 4-byte little-endian length N, then N bytes of JSON that map
                // each tensor name to its shape, then raw little-endian floats. For example, with
                // N = 20 the tensor data starts at offset 24.
                if (available >= 4) {
                    ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                    header.order(ByteOrder.LITTLE_ENDIAN);
                    int jsonLength = header.getInt();
                    if (available >= jsonLength + 4) {
                        JSONObject jsonObject = new JSONObject(new String(bytes, 4, jsonLength, TextCharsets.charset));
                        JSONArray names = jsonObject.names();
                        int length = names.length();
                        String[] keys = new String[length];
                        for (int index = 0; index < length; index++) {
                            keys[index] = names.getString(index);
                        }
                        // Keys are sorted, so tensors are read from the data area in name order,
                        // and the file must store them in that order.
                        if (length > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap parsed = new HashMap();
                        int offset = jsonLength + 4;
                        // a tensor running past the end of the file discards the whole result
                        boolean complete = true;
                        for (int index = 0; index < length; index++) {
                            String key = keys[index];
                            if (key != null) {
                                JSONArray shape = jsonObject.getJSONArray(key);
                                int rank = shape.length();
                                int[] dims = new int[rank];
                                int count = 1;
                                for (int dimIndex = 0; dimIndex < rank; dimIndex++) {
                                    int dim = shape.getInt(dimIndex);
                                    dims[dimIndex] = dim;
                                    count *= dim;
                                }
                                // For example, shape [3, 4] gives count 12 and byteLength 48, so
                                // the next tensor starts 48 bytes later.
                                int byteLength = count * 4;
                                int end = offset + byteLength;
                                if (end > available) {
                                    complete = false;
                                    break;
                                }
                                ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteLength);
                                data.order(ByteOrder.LITTLE_ENDIAN);
                                FloatTensor tensor = new FloatTensor(dims);
                                data.asFloatBuffer().get(tensor.values, 0, count);
                                parsed.put(key, tensor);
                                offset = end;
                            }
                        }
                        if (complete) {
                            weights = parsed;
                        }
                    }
                }
            } catch (Exception e) {
            } catch (Throwable t) {
                com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, RuleFileStore.class);
            }
        }
        HashMap renamedWeights = null;
        if (weights != null) {
            HashMap remapped = new HashMap();
            Map renames;
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(WeightModel.class)) {
                try {
                    renames = WeightModel.defaultRules;
                } catch (Throwable t) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, WeightModel.class);
                    renames = null;
                }
            } else {
                renames = null;
            }
            // an entry renamed to null discards the whole result
            boolean complete = true;
            for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
                String key = (String) entry.getKey();
                // renames is null when WeightModel is excluded or failed; no model is built then.
                if (renames == null) {
                    complete = false;
                    break;
                }
                // A key found in the rename map takes its mapped name, and other keys keep theirs.
                // If two keys end up with the same name, the one put last wins.
                if (renames.containsKey(entry.getKey())) {
                    key = (String) renames.get(entry.getKey());
                    if (key == null) {
                        complete = false;
                        break;
                    }
                }
                remapped.put(key, entry.getValue());
            }
            if (complete) {
                renamedWeights = remapped;
            }
        }
        WeightModel model;
        if (renamedWeights != null) {
            try {
                // A WeightModel constructor that throws leaves model null, and then no rule entry
                // is processed.
                model = new WeightModel(renamedWeights);
            } catch (Exception e) {
                model = null;
            }
        } else {
            model = null;
        }
        if (model != null) {
            for (RuleRegistry.RuleEntry entry : (ArrayList<RuleRegistry.RuleEntry>) entries) {
                StringBuilder builder = new StringBuilder().append(entry.name).append('_');
                // The file name is built from the entry name, an underscore, the id and a "_rule"
                // marker through BuilderStrings.concat.
                String fileName = BuilderStrings.concat(entry.id, "_rule", builder);
                RuleFileHandler handler = new RuleFileHandler(entry, model);
                File ruleFile = new File(RuleFileStore.getRuleDirectory(), fileName);
                // An entry with no URL, or whose file already exists, goes straight to the handler
                // with the local file, so an existing file is not fetched again. Otherwise
                // FileDownloadTask fetches it to ruleFile with the same handler.
                if (entry.url == null || ruleFile.exists()) {
                    handler.onDownloaded(ruleFile);
                } else {
                    new FileDownloadTask(entry.url, ruleFile, handler).execute(new String[0]);
                }
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // In this role the payload must be a Context.
        Context context = (Context) this.payload;
        // For example, newValue Boolean.TRUE gives "Custom Feeds enabled"; anything else,
        // including null, gives "disabled".
        String title = "Custom Feeds ".concat(EqualityChecks.areEqual(newValue, Boolean.TRUE) ? "enabled" : "disabled");
        DialogBuilder builder = DialogBuilders.withTitle(new DialogBuilder(context, 0), title);
        String message = context.getString(R.string.restart_dialog_text);
        message.getClass();
        builder.params.message = message;
        builder.positiveButton("Close App", new CloseAppListener(context));
        // The later button has no listener, so it only closes the dialog. Returning true lets the
        // preference keep the new value whichever button is pressed.
        builder.negativeButton(R.string.restart_dialog_button_later, null).show();
        return true;
    }

    @Override
    public Object c(androidx.media3.session.w session, androidx.media3.session.u.e controller, int index) {
        // In this role the payload must be a MediaEntry; it is wrapped by l.p and given to
        // session.m, whose result is returned.
        return session.m(controller, com.google.common.collect.l.p((MediaEntry) this.payload));
    }
}
