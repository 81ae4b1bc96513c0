package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import unnamed.GamesScopes;

/** Stand-in for Play services' sign-in options: n scopes, o account, p server auth, q force refresh, s server client id. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions x = new GoogleSignInOptions(GamesScopes.games);
    public final ArrayList<Scope> n = new ArrayList<>();
    public Account o;
    public boolean p;
    public boolean q;
    public String s;

    public GoogleSignInOptions(Scope scope) {
        n.add(scope);
    }
}
