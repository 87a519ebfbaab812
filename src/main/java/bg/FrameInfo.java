package bg;

/**
 * Pairs a thumbnail drawable with the drawable it stands for: a frame, or a theme's overlay.
 */
public class FrameInfo {

    private int imageRes;
    private int frameRes;

    /**
     * The thumbnail comes first; swapping the arguments swaps what is shown and what is applied.
     */
    public FrameInfo(int imageRes, int frameRes) {
        this.imageRes = imageRes;
        this.frameRes = frameRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getFrameRes() {
        return frameRes;
    }
}
