package unnamed;

/** Stand-in for the tasks library's OnSuccessListener. */
public interface SuccessListener {
    void onSuccess(Object result);
}
