/** Reads a few ids from both tables and prints each in hex; run after the build with java -cp target/classes. */
public class ResourceIds {
	public static void main(String[] args) {
		print("app layout.activity_main", com.by.dianwancheng.R.layout.activity_main);
		print("app string.paying", com.by.dianwancheng.R.string.paying);
		// Purchase ids are printed beside the app ids, which the test expects to be equal for
		// shared names.
		print("purchase color.white", com.by.purchase.R.color.white);
		print("purchase string.paying", com.by.purchase.R.string.paying);
		int[] loginView = com.by.dianwancheng.R.styleable.com_facebook_login_view;
		// The index picks a slot in the styleable array, so this prints the attr id stored there,
		// not the index itself.
		print("attr through styleable com_facebook_login_view_com_facebook_login_text",
				loginView[com.by.dianwancheng.R.styleable.com_facebook_login_view_com_facebook_login_text]);
	}

	private static void print(String name, int id) {
		System.out.println(name + " = 0x" + Integer.toHexString(id));
	}
}
