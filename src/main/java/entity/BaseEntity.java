/*
 * BaseEntity is the common parent of the entities. It holds a PropertyChangeSupport that subclass
 * setters fire into, declares the key, validation and audit-field accessors that each entity must
 * supply, and stamps the audit fields from LoginInfo's current user. The msg helpers build the
 * validation texts, and msgNoError's "OK" is the success marker that getSaveError(List) and
 * callers compare against.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public abstract Object getPrimarykey();
    
    public abstract String getSaveError();
    
    public abstract String getCreatedID();
    
    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();
    
    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();
    
    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();
    
    public abstract void setUpdatedDate(Date updatedDate);
    
    /**
     * This method is final, so a subclass cannot replace it. Entity constructors call it. It does
     * nothing when no user is logged in, which leaves the created fields null.
     */
    public final void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }
    
    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    /**
     * The listener restamps UpdatedID and UpdatedDate after any other property changes. Skipping
     * those two property names stops the restamp's own events from triggering it again. Unlike
     * update(), it reads the user code without first checking that a user is logged in.
     */
    public void addUpdateListener() {
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent pce) {
                if (!pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID")) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                    setUpdatedDate(new Date());
                }
            }
        });
    }
    
    public String msgNoError(){
        return "OK";
    }
    
    public String msgValueRequired(String field){
        return "Value required for " + field;
    }
    
    public String msgValueCannotBeZero(String field){
        return "Value for " + field + " cannot be zero";
    }
    
    public String msgValueCannotBeNegative(String field){
        return "Value for " + field + " cannot be negative";
    }

    public String msgValueCannotBeLater(String firstDate, String secondDate){
        return firstDate + " cannot be later than " + secondDate;
    }

    public String msgValueCannotBeMoreThan(String firstValue, String secondValue){
        return firstValue + " cannot be more than " + secondValue;
    }
    
    public String msgValueCannotBeLessThan(String firstValue, String secondValue){
        return firstValue + " cannot be less than " + secondValue;
    }
    
    public String msgStringMustBeAtLeast(String field, String numOfCharacters){
        return field + " must be at least " + numOfCharacters + " characters long";
    }
    
    public String msgStringMustBeExactly(String field, String numOfCharacters){
        return field + " must be exactly " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeLessThan(String field, String numOfCharacters){
        return field + " must be less than " + numOfCharacters + " characters long";
    }
    
    /**
     * Returns the first failing row with a 1-based number. For example, a second row missing its
     * name yields "Detail row # 2: Value required for Name". Each element must be a BaseEntity, or
     * the cast throws.
     */
    public String getSaveError(List list){
        String value;
        if (list.isEmpty())
            return "Record must have at least one detail.";

        String noError = msgNoError();
        for (int i=0; i < list.size(); i++){
            value = ((BaseEntity)list.get(i)).getSaveError();

            if (!value.equals(noError))
                return "Detail row # " + (Integer.toString(i+1))  + ": " + value;
        }

        return msgNoError();
        }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public void firePropertyChange(String name, Object oldValue, Object newValue){
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }
    /**
     * Null passes through. Otherwise the value is scaled by 100, rounded with Math.round and
     * scaled back, so 3.14159 becomes 314.159, then 314, then 3.14.
     */
    public static Double round2(Double num){
        if (num == null)
            return null;
        
        double result = num * 100;
        result = Math.round(result);
        result = result / 100;
        return result;
    }
    
}
