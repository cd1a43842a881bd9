// Stand-in for Realm's RealmList: only used as a plain list type.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
