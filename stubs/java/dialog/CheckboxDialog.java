// Stand-in for an obfuscated Material dialog class that only CheckboxHolder names; nothing calls into it.
package dialog;

public final class CheckboxDialog {
}
