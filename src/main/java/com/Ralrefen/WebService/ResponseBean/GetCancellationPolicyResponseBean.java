/*
 * Wraps an integer response status and an output object whose only content is an untyped details
 * value.
 */
package com.Ralrefen.WebService.ResponseBean;

/**
 * A bus's cancellation policy.
 */
public class GetCancellationPolicyResponseBean {

    private int ResponseStatus;
    private CancellationPolicyOutputBean CancellationPolicyOutput;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public CancellationPolicyOutputBean getCancellationPolicyOutput() {
        return CancellationPolicyOutput;
    }

    public static class CancellationPolicyOutputBean {

        /**
         * Typed as Object, so callers must check the runtime type with instanceof before casting.
         */
        private Object CancelPolicyDetails;

        public Object getCancelPolicyDetails() {
            return CancelPolicyDetails;
        }
    }
}
