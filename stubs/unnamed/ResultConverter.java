package unnamed;

/** Stand-in for Play services' converter from a sign-in result to the task's result, the account. */
public class ResultConverter {
    public Object convert(SignInResult result) {
        return result.account;
    }
}
