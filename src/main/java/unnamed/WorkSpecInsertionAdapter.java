/*
 * Writes one WorkSpec row through an INSERT OR IGNORE statement. createQuery gives the SQL with 25
 * placeholders, and bind fills them in the same column order from the WorkSpec fields, storing
 * enums as small integers, booleans as 1 or 0, and absent strings or byte arrays as NULL. The
 * constraint slots 18 to 25 come from the constraints object, or are all bound to NULL when it is
 * null. The constructor only hands the database to InsertionAdapter.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.impl.model.WorkSpec;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;

public final class WorkSpecInsertionAdapter extends InsertionAdapter {
    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip, without error, a row that would break a uniqueness or key
        // constraint, so an existing id keeps its stored row. The 25 columns must stay in step
        // with the bind indices.
        return "INSERT OR IGNORE INTO `WorkSpec` (`id`,`state`,`worker_class_name`,`input_merger_class_name`,`input`,`output`,`initial_delay`,`interval_duration`,`flex_duration`,`run_attempt_count`,`backoff_policy`,`backoff_delay_duration`,`period_start_time`,`minimum_retention_duration`,`schedule_requested_at`,`run_in_foreground`,`out_of_quota_policy`,`required_network_type`,`requires_charging`,`requires_device_idle`,`requires_battery_not_low`,`requires_storage_not_low`,`trigger_content_update_delay`,`trigger_max_content_delay`,`content_uri_triggers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SqlStatement statement, Object object) {
        final WorkSpec workSpec = (WorkSpec) object;
        String id = workSpec.id;
        // Nullable text columns take NULL instead of a string.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // State is stored as the integer that WorkStateConverter returns.
        statement.bindLong(2, WorkStateConverter.toInt(workSpec.state));
        String workerClassName = workSpec.workerClassName;
        if (workerClassName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, workerClassName);
        }
        String inputMergerClassName = workSpec.inputMergerClassName;
        if (inputMergerClassName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, inputMergerClassName);
        }
        byte[] inputBytes = androidx.work.b.c(workSpec.input);
        // A null byte array from the conversion is stored as NULL.
        if (inputBytes == null) {
            statement.bindNull(5);
        } else {
            statement.bindBlob(5, inputBytes);
        }
        byte[] outputBytes = androidx.work.b.c(workSpec.output);
        if (outputBytes == null) {
            statement.bindNull(6);
        } else {
            statement.bindBlob(6, outputBytes);
        }
        statement.bindLong(7, workSpec.initialDelay);
        statement.bindLong(8, workSpec.intervalDuration);
        statement.bindLong(9, workSpec.flexDuration);
        statement.bindLong(10, workSpec.runAttemptCount);
        BackoffPolicy backoffPolicy = workSpec.backoffPolicy;
        int backoffValue;
        switch (backoffPolicy) {
            case EXPONENTIAL:
                backoffValue = 0;
                break;
            case LINEAR:
                backoffValue = 1;
                break;
            default:
                // Any other policy is passed to ErrorUtils.fail, and bind returns without binding
                // slot 11 or any later slot.
                ErrorUtils.fail(backoffPolicy, "Could not convert ", " to int");
                return;
        }
        statement.bindLong(11, backoffValue);
        // Durations and times are bound unchanged as longs.
        statement.bindLong(12, workSpec.backoffDelayDuration);
        statement.bindLong(13, workSpec.periodStartTime);
        statement.bindLong(14, workSpec.minimumRetentionDuration);
        statement.bindLong(15, workSpec.scheduleRequestedAt);
        statement.bindLong(16, workSpec.runInForeground ? 1 : 0);
        OutOfQuotaPolicy outOfQuotaPolicy = workSpec.outOfQuotaPolicy;
        int quotaValue;
        switch (outOfQuotaPolicy) {
            case RUN_AS_NON_EXPEDITED_WORK_REQUEST:
                quotaValue = 0;
                break;
            case DROP_WORK_REQUEST:
                quotaValue = 1;
                break;
            default:
                // As with the backoff policy, an unknown value stops binding at slot 17.
                ErrorUtils.fail(outOfQuotaPolicy, "Could not convert ", " to int");
                return;
        }
        statement.bindLong(17, quotaValue);
        Constraints constraints = workSpec.constraints;
        if (constraints != null) {
            // Starts at 1, so CONNECTED, whose case assigns nothing, is stored as 1.
            int networkValue = 1;
            NetworkType requiredNetworkType = constraints.requiredNetworkType;
            switch (requiredNetworkType) {
                case NOT_REQUIRED:
                    networkValue = 0;
                    break;
                case CONNECTED:
                    break;
                case UNMETERED:
                    networkValue = 2;
                    break;
                case NOT_ROAMING:
                    networkValue = 3;
                    break;
                case METERED:
                    networkValue = 4;
                    break;
                default:
                    // TEMPORARILY_UNMETERED maps to 5 only on API level 30 or above; below that,
                    // or for any other value, binding stops here.
                    if (Build.VERSION.SDK_INT >= 30 && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED) {
                        networkValue = 5;
                        break;
                    }
                    ErrorUtils.fail(requiredNetworkType, "Could not convert ", " to int");
                    return;
            }
            statement.bindLong(18, networkValue);
            statement.bindLong(19, constraints.requiresCharging ? 1 : 0);
            statement.bindLong(20, constraints.requiresDeviceIdle ? 1 : 0);
            statement.bindLong(21, constraints.requiresBatteryNotLow ? 1 : 0);
            statement.bindLong(22, constraints.requiresStorageNotLow ? 1 : 0);
            statement.bindLong(23, constraints.triggerContentUpdateDelay);
            statement.bindLong(24, constraints.triggerMaxContentDelay);
            final UriTriggers contentUriTriggers = constraints.contentUriTriggers;
            // An empty trigger set leaves the array null, so slot 25 is bound to NULL.
            final HashSet triggers = contentUriTriggers.triggers;
            byte[] byteArray = null;
            if (triggers.size() != 0) {
                // Serialized as the trigger count followed by (uri, flag) pairs
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = null;
                try {
                    objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    // For example, two triggers produce the int 2 followed by two pairs; HashSet
                    // order is unspecified, so the pair order can differ between runs.
                    objectOutputStream.writeInt(triggers.size());
                    for (UriTriggers.Trigger trigger : (HashSet<UriTriggers.Trigger>) triggers) {
                        objectOutputStream.writeUTF(trigger.uri.toString());
                        objectOutputStream.writeBoolean(trigger.includeDescendants);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    // Closing the object stream flushes its internal buffer into the byte stream,
                    // so toByteArray must come after this.
                    if (objectOutputStream != null) {
                        try {
                            objectOutputStream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    try {
                        // Closing a ByteArrayOutputStream has no effect on its contents.
                        byteArrayOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                byteArray = byteArrayOutputStream.toByteArray();
            }
            if (byteArray == null) {
                statement.bindNull(25);
            } else {
                statement.bindBlob(25, byteArray);
            }
            // Returning here skips the block below that nulls the constraint slots.
            return;
        }
        // Without a constraints object, every constraint slot from 18 to 25 is NULL.
        statement.bindNull(18);
        statement.bindNull(19);
        statement.bindNull(20);
        statement.bindNull(21);
        statement.bindNull(22);
        statement.bindNull(23);
        statement.bindNull(24);
        statement.bindNull(25);
    }

    public WorkSpecInsertionAdapter(final Database database) {
        super(database);
    }
}
