/*
 * Returns hard-coded user data and acknowledges create, update and delete without storing
 * anything. getUserDetail echoes a fixed list of seven strings, while getUsers and getUser each
 * build a new bean from fixed values. create hands back its argument, and update and delete report
 * success. No fields are shared, so every call is independent.
 */
import com.cisco.cp.gui.voice.view.beans.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestService {

	public TestService() {
	}

	public List getUserDetail(){
        // A raw list of plain strings in fixed order, so callers must read the entries by position
        // because no keys are stored.
        List list = new ArrayList();
        try{
			list.add("asmith");
			list.add("alice");
			list.add("smith");
			list.add("password");
			list.add("1234");
			list.add("1111");
			list.add("203.0.113.11");
        }catch(Exception e){
			e.printStackTrace();
        }
		System.out.println("In the Test Servive");
		// Each entry is printed on its own line under the header.
		for (Iterator it=list.iterator(); it.hasNext();) {
			System.out.println(it.next());
        }
		return list;
	}

	
	public List getUsers()throws Exception{
		// plist stays null only if building the bean throws, and in that case null is returned and
		// the error is just printed.
		List plist=null;
		try{
			UserBean user=new UserBean();
			user.setOid(1002); 
			user.setUserID("usera");
			user.setFirstName("Test");
			user.setLastName("User");
			user.setMacAddress("203.0.113.22");
			user.setPhoneType("7960");
			user.setExtension("10001");
			plist=new ArrayList<UserBean>();
			plist.add(user);
			System.out.println("getting user List:"+plist.toString());
		}catch(Exception e){
			System.out.println("Error getting users:"+e.toString());
		}
		return plist;
	}
	
	public UserBean getUser(String userID) throws Exception{
		// userID is ignored, so the bean returned always has the same fixed values.
		UserBean user=new UserBean();
		user.setOid(1002); 
		user.setUserID("jdoe");
		user.setFirstName("John");
		user.setLastName("Doe");
		user.setMacAddress("203.0.113.22");
		user.setPhoneType("7960");
		user.setExtension("10001");
		System.out.println("getting user:"+user.getUserID());
		return user;
	}

	public UserBean create(UserBean user)throws Exception{
		System.out.println("creating user");
		// The same reference comes back unchanged.
		return user;
	}
	
	public boolean update(UserBean user)throws Exception{
		boolean success=false;
		try{
			System.out.println("updating user");
			// The try body only prints, so the method reports true.
			success=true;
		}catch(Exception e){
			System.out.println("Error getting users:"+e.toString());
		}
		return success;
	}
	
	public boolean delete(UserBean user)throws Exception{
		boolean success=false;
		try{
			System.out.println("deleting user");
			success=true;
		}catch(Exception e){
			System.out.println("Error getting users:"+e.toString());
		}
		return success;
	}

}
