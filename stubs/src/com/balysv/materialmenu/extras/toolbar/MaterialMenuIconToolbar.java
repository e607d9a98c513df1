// Stand-in for the MaterialMenu library's MaterialMenuIconToolbar (only a field's type).
package com.balysv.materialmenu.extras.toolbar;

public class MaterialMenuIconToolbar {
}
