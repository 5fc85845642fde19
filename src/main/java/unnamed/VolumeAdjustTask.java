/*
 * Applies one volume adjustment to a player controller, using command availability to choose
 * between the flag-taking device-volume methods and the plain ones. If the controller reports
 * neither command 26 nor command 34, the task does nothing, and the unknown-direction log is
 * skipped as well.
 */
package unnamed;

public final class VolumeAdjustTask implements Runnable {
    public final int direction;
    public final ItemAdapter controller;

    public VolumeAdjustTask(int direction, ItemAdapter controller) {
        this.controller = controller;
        this.direction = direction;
    }

    // Directions follow AudioManager's adjust constants: mute, lower, raise, unmute and toggle mute.
    @Override
    public final void run() {
        ItemAdapter controller = this.controller;
        // The outer check lets the plain methods run when only command 26 is available.
        if (controller.isCommandAvailable(26) || controller.isCommandAvailable(34)) {
            switch (direction) {
                case -100:
                    // Command 34 is preferred whenever it is available, and every flag-taking call
                    // passes 1 as its flags; without 34, the plain method is used.
                    if (controller.isCommandAvailable(34)) {
                        controller.setDeviceMutedWithFlags(1, true);
                        return;
                    } else {
                        controller.setDeviceMuted(true);
                        return;
                    }
                case -1:
                    if (controller.isCommandAvailable(34)) {
                        controller.decreaseDeviceVolumeWithFlags(1);
                        return;
                    } else {
                        controller.decreaseDeviceVolume();
                        return;
                    }
                // Direction 0 requests no change and shares the default branch, so it is also
                // logged as an unknown direction.
                case 0:
                default:
                    LogUtils.logValue(direction, "onAdjustVolume: Ignoring unknown direction: ", "VolumeProviderCompat");
                    return;
                case 1:
                    if (controller.isCommandAvailable(34)) {
                        controller.increaseDeviceVolumeWithFlags(1);
                        return;
                    } else {
                        controller.increaseDeviceVolume();
                        return;
                    }
                case 100:
                    if (controller.isCommandAvailable(34)) {
                        controller.setDeviceMutedWithFlags(1, false);
                        return;
                    } else {
                        controller.setDeviceMuted(false);
                        return;
                    }
                case 101:
                    if (controller.isCommandAvailable(34)) {
                        // A toggle reads the current mute state first: a muted device becomes
                        // unmuted, and an unmuted one becomes muted.
                        controller.setDeviceMutedWithFlags(1, !controller.isDeviceMuted());
                        return;
                    } else {
                        controller.setDeviceMuted(!controller.isDeviceMuted());
                        return;
                    }
            }
        }
    }
}
