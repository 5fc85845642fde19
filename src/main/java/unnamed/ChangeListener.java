/*
 * Single-method callback that receives a PushNotificationSettingsFragment instance.
 */
package unnamed;

public interface ChangeListener {
   void onChanged(PushNotificationSettingsFragment fragment);
}
