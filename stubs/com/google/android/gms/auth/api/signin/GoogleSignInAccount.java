package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;

/** Stand-in for Play services' signed-in account: v its granted scopes, t its expiry in seconds. */
public class GoogleSignInAccount implements Parcelable {
    public final String name;
    public final HashSet<Scope> v = new HashSet<>();
    public final long t;

    public GoogleSignInAccount(String name, ArrayList<String> scopes, long expirySeconds) {
        this.name = name;
        for (String scope : scopes) v.add(new Scope(scope));
        this.t = expirySeconds;
    }

    public final ArrayList<String> scopeUris() {
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : v) uris.add(scope.uri);
        return uris;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Parcels only the name, scope addresses and expiry, while Play services' account also parcels
     * its id, email and tokens.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeStringList(scopeUris());
        out.writeLong(t);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.createStringArrayList(), in.readLong());
        }

        @Override public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
