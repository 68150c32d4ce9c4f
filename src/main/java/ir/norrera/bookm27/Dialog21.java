package ir.norrera.bookm27;

/**
 * Timed web push dialog like Dialog20, with the page in "webscr" and the time in "webscrtime".
 */
public class Dialog21 extends Dialog20 {

    /**
     * Both keys are overridden, so Dialog20's timing runs unchanged on these extras.
     */
    @Override
    protected String pageKey() {
        return "webscr";
    }

    @Override
    protected String timeKey() {
        return "webscrtime";
    }
}
