package ir.norrera.bookm27;

/**
 * Second push dialog, taking the same extras as Dialog.
 */
public class Dialog2 extends Dialog {
}
