package unnamed;

/**
 * Whether the gateway has answered the transaction.
 */
final class TransactionState {
    static boolean success;
}
