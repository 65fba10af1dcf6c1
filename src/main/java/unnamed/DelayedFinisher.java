package unnamed;

/**
 * Finishes the gateway's screen once its answer has been shown for a while.
 */
final class DelayedFinisher implements Runnable {

    private final PaymentResponseHandler handler;

    DelayedFinisher(PaymentResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.finishActivity();
    }
}
