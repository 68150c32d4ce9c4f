package ir.norrera.bookm27;

/**
 * Second web push dialog, taking the same extra as Dialog8.
 */
public class Dialog9 extends Dialog8 {
}
