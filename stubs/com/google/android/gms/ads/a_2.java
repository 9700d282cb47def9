// Stand-in for the ads library's error, not the real library.
package com.google.android.gms.ads;

public class a_2 {
}
