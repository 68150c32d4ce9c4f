package ir.norrera.bookm27;

/**
 * Second coloured push dialog, taking the same extras as Dialog5.
 */
public class Dialog6 extends Dialog5 {
}
