// Stand-in for for PermissionsDispatcher's permissions.dispatcher.PermissionRequest (library not served here):
// the pending permission request handed to a rationale dialog, which either proceeds with it or cancels it.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
