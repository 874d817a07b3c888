/*
 * Serves fixed sample user data and logs create, update and delete calls to standard output
 * without storing anything. fill wraps one bean in a list and getItem returns one bean on its own,
 * both with the same hard-coded values. The three change methods cast their argument to UserBean
 * and pass it to showDetails, which prints it field by field. No fields are kept, so calls may
 * come in any order.
 */
import com.cisco.cp.gui.voice.view.beans.UserBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class TestAssembler {

        public Collection fill(List fillArgs){
                List<UserBean> list =new ArrayList<UserBean>();
                // fillArgs is only logged, but calling toString() on it means a null list throws
                // NullPointerException before any bean is built.
                System.out.println("===> In fill: "+fillArgs.toString());
                UserBean user=new UserBean();
                user.setOid(1002); 
                user.setUserID("jdoe");
                user.setFirstName("John");
                user.setLastName("Doe");
                user.setMacAddress("203.0.113.22");
                user.setPhoneType("7960");
                user.setExtension("10001");
                list.add(user);
        return list;
        }
        
    public Object getItem(Map identity){
        System.out.println("===> In getItem: "+identity.toString());
                // The identity map is only logged, so every call returns a new bean with the same
                // values as the one fill builds.
                UserBean user=new UserBean();
                user.setOid(1002); 
                user.setUserID("jdoe");
                user.setFirstName("John");
                user.setLastName("Doe");
                user.setMacAddress("203.0.113.22");
                user.setPhoneType("7960");
                user.setExtension("10001");
                showDetails(user);
        return user;
        }
    
    public void createItem(Object item){
        System.out.println("===> In createItem: "+item.toString());
        // Any item that is not a UserBean throws ClassCastException here, after it has been
        // logged.
        showDetails((UserBean)item);
    }
    
    public void updateItem(Object newVersion, Object prevVersion, List changes){
        System.out.println("===> In updateItem: new:"+newVersion.toString()+", old:"+prevVersion.toString()+", changes:"+changes.toString());
        // Only the new version is printed field by field; prevVersion and changes appear only in
        // the log line above.
        showDetails((UserBean)newVersion);
    }
    
    public void deleteItem(Object item){
        System.out.println("===> In deleteItem: "+item.toString());
        showDetails((UserBean)item);
    }
    
    /**
     * Prints one labelled line per bean property, or a single marker line when the bean is null.
     */
    private void showDetails(UserBean user){
    	if(user!=null){
    		System.out.println("OID:"+user.getOid());
    		System.out.println("UserID:"+user.getUserID());
    		System.out.println("PASSWORD:"+user.getPassword());
    		System.out.println("FIRST:"+user.getFirstName());
    		System.out.println("LAST:"+user.getLastName());
    		System.out.println("MAC:"+user.getMacAddress());
    		System.out.println("PHONE TYPE:"+user.getPhoneType());
    		System.out.println("EXTENSION:"+user.getExtension());
    	}else{
    		System.out.println(">> BEAN IS NULL");
    	}
    }
    
}
