package com.google.android.gms.common.api;

/** Stand-in for Play services' OAuth scope; two scopes with the same address are equal. */
public class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override public boolean equals(Object other) {
        return other instanceof Scope && uri.equals(((Scope) other).uri);
    }

    @Override public int hashCode() {
        return uri.hashCode();
    }
}
