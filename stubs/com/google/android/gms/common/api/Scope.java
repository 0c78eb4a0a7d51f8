// Stand-in for Google Play services' Scope (com.google.android.gms.common.api.Scope), the key given to addScope.
package com.google.android.gms.common.api;

public final class Scope {
}
