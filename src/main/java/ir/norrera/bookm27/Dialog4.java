package ir.norrera.bookm27;

/**
 * Picture push dialog like Dialog3, with the picture in s30 and the link in s31.
 */
public class Dialog4 extends Dialog3 {

    /**
     * Only the extra names differ from Dialog3; everything else is inherited.
     */
    @Override
    protected String pictureKey() {
        return "s30";
    }

    @Override
    protected String linkKey() {
        return "s31";
    }
}
