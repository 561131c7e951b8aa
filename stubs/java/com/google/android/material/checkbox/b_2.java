// Stand-in for an obfuscated Material checkbox helper that only CheckboxHolder names; nothing
// calls into it.
package com.google.android.material.checkbox;

public final class b_2 {
}
