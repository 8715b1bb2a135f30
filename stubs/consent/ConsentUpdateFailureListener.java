// Stand-in for the consent SDK's update failure listener.
package consent;

public interface ConsentUpdateFailureListener {
    void onConsentInfoUpdateFailure(ConsentError error);
}
