/*
 * Queued task that applies a fixed aspect ratio to the player's handler holder. The holder is read
 * at run time, so one cleared before then is skipped.
 */
package unnamed;

public final class ScaleRunnable implements Runnable {

    public final PlayerHolder player;
    public final double aspectRatio;


    public ScaleRunnable(PlayerHolder player, double aspectRatio) {
        this.player = player;
        this.aspectRatio = aspectRatio;
    }


    @Override
    public final void run() {
        ObfuscatedHandlerHolder holder = this.player.handlerHolder;
        if (holder != null) {
            holder.setAspectRatio(this.aspectRatio);
        }

    }
}
