/*
 * Builds baseline objects for a project from value arrays in the driver's intermediate table, and
 * stores the project's baselines back into that table. populate walks the active IDs of the
 * baseline ID list and calls create once per ID. create returns an object already in the driver's
 * lookup table for that ID; otherwise it builds one from the array stored under the same ID and
 * records it there. save goes the other way, putting each baseline's property values into the
 * intermediate table under its local ID.
 */
package com.calrevex.io.client.pmwfile;

import com.calrevex.core.ABTErrorCode;
import com.calrevex.core.ABTException;
import com.calrevex.core.ABTRemoteID;
import com.calrevex.core.ABTValueUtil;
import com.calrevex.core.IABTValue;
import com.calrevex.idl.IABTArray;
import com.calrevex.idl.IABTHashTable;
import com.calrevex.idl.IABTLocalID;
import com.calrevex.idl.IABTObject;
import com.calrevex.idl.IABTObjectSet;
import com.calrevex.idl.IABTPMRuleConstants;
import com.calrevex.idl.IABTProgressListener;
import com.calrevex.idl.IABTPropertySet;
import com.calrevex.io.client.ABTObjectSetIDList;

import java.util.Enumeration;
import java.util.Hashtable;

public class ABTIOPMWFileBaseline extends ABTIOPMWFileHelper implements  IABTPMRuleConstants, IABTIOPMWFileConstants {

    //
    // Member data
    //
    public boolean hasNewBaselines_ = false;
    /**
     * One parameter table is kept per helper and handed to createObject, and every create call
     * overwrites its code and project entries.
     */
    IABTHashTable reqparms;    

    //
    // Construction
    //
    ABTIOPMWFileBaseline(ABTIOPMWFileDriver driver) {
        super(driver);
        // The object type picks the property set that create reads and is the type save expects
        // every baseline to have.
        type_ = OBJ_BASELINE;
        reqparms=getSpace().newABTHashTable();
    }

    ABTIOPMWFileBaseline(ABTIOPMWFileDriver driver,IABTProgressListener progressListener, ABTErrorCode ec) {
        super(driver,progressListener,ec);
        type_ = OBJ_BASELINE;
        reqparms=getSpace().newABTHashTable();
    }

    /**
     * Creates a baseline object for each active ID in the baseline ID list.
     */
    public IABTValue populate(Hashtable ht) throws ABTException {
        IABTObject proj = null;
        try {
            Object projObj = ht.get(IABTIOPMWFileConstants.OFD_PROJECT);
            if (projObj instanceof IABTObject) {
                proj = (IABTObject) projObj;
            }
            // Only an ABTObjectSetIDList is handled; any other value, or none, creates nothing,
            // and populate still returns null.
            Object localIDObj = ht.get(BASELINE_ID);
            if(localIDObj instanceof ABTObjectSetIDList){
                Enumeration enumer=((ABTObjectSetIDList)localIDObj).getActiveIDs();
                while(enumer.hasMoreElements()){
                   // Each ID gets its own table holding the shared project and that ID, the only
                   // two keys create reads.
                   Hashtable ht2 = new Hashtable();
                   ht2.put(OFD_PROJECT,proj);
                   ht2.put(BASELINE_ID,(IABTLocalID)enumer.nextElement());
                   create(ht2);
                   // Set after each create that returns normally, including when the object was
                   // already in the lookup table, so it stays false only if there are no active
                   // IDs or the first create fails.
                   hasNewBaselines_ = true;
                }
            }
            
        } catch(Exception e) {
            // Any failure, including a ClassCastException from an element that is not a local ID,
            // is rethrown as an ABTException carrying only the message.
            throw new ABTException(e.getMessage());
        }
        return null;
    }
    
    /**
     * Builds at most one object per ID, because each result is recorded in the lookup table and a
     * later call for the same ID returns early.
     */
    private IABTValue create(Hashtable passedParams) throws ABTException{

      IABTObject obj=null, proj=null;
      IABTArray arr = null;
      IABTLocalID id = null;
      
      Object objLocalID = passedParams.get(BASELINE_ID);
      if(objLocalID instanceof IABTLocalID) {
          id = (IABTLocalID)objLocalID;
      }
      
      Object temp =((ABTIOPMWFileDriver )driver_).lookupTableGet(id);
      if (temp!= null && temp instanceof IABTObject) 
      {
        // already there
        return (IABTObject)temp;
      }
      else{
         Object projObj = passedParams.get(OFD_PROJECT);
         if (projObj instanceof IABTObject) {
             proj = (IABTObject) projObj;
         }
          //
          // look for the hashtable
          //
         temp =((ABTIOPMWFileDriver )driver_).intermediateTableGet(id);
         // If no array is stored for the ID, arr stays null and is still passed to getHashValue
         // and setScalarValues below.
         if ((temp != null) && (temp instanceof IABTArray)) 
           arr = (IABTArray)temp;
           
         
         //
         //Update parms using the propertyset
         //
         IABTPropertySet ps=getProperties(type_);
         IABTValue value = getHashValue(arr,ps,OFD_CODE);
         reqparms.putItemByString(OFD_CODE, value);
         reqparms.putItemByString(OFD_PROJECT,proj);
         
        
         //
         //Create the object using ABT Remote Id
         //
         IABTValue remoteID=(getHashValue(arr,ps,"ABTRemoteID"));
         // A stored ABTRemoteID is passed to createObject, and a null value creates the object
         // without one. Any other type throws before anything is added to the lookup table.
         if(remoteID instanceof ABTRemoteID)
             obj = createObject(type_,(ABTRemoteID)remoteID,reqparms);
         else
         if(ABTValueUtil.isNull(remoteID))
            obj=createObject(type_,(ABTRemoteID)null,reqparms);
         else
            throw new ABTException(" WRONG TYPE CAST");
          
         //
         //Set the object's properties
         //
         setScalarValues(ps,arr,obj);
              

         ((ABTIOPMWFileDriver )driver_).lookupTablePut(id,obj);
         
       }
       return obj;
    }

    /**
     * Store the property values of the project's baselines in the intermediate table.
     */

    public void save(Hashtable ht) throws ABTException {
        try {
            IABTObject proj = null;
            IABTObjectSet os = null;
            Object projObj = ht.get(IABTIOPMWFileConstants.OFD_PROJECT);
            if (projObj instanceof IABTObject) {
                proj = (IABTObject) projObj;
            }
            // This exception is caught below and passed on, so a call without a project fails.
            if (proj == null)
                throw new ABTException("The current project is null.");

            os = getObjectSet(proj, IABTIOPMWFileConstants.OFD_BASELINES);
            for (int idx = 0;idx < size(os) ; ++idx) {
                IABTObject obj = at(os,idx);
                // A member of another type is reported through processError; the code after this
                // check still runs for it unless processError throws.
                if(!obj.getObjectType().equals(type_))
                  //all these objects should be of this type
                  processError(1,type_,"",EXC_INVALID_OBJ_TYPE);

                //
                // Now fill up the values
                //
                IABTArray valueset = null;
                valueset = loadObjectPropertyValues(obj);
                if(valueset == null)
                      throw new ABTException("The arr of baseline values is null.");
                //populate intermediate hash table
                if(((ABTIOPMWFileDriver) driver_).isIntermediateTableNull())
                      throw new ABTException("The Intermediate Hash Table is null.");
           
                // Store it using local id as key in intermediate hashtable

                IABTLocalID localId = obj.getID();
                      
                if(localId == null)
                     throw new ABTException("baseline ID is null.");

                else {
                   // A non-null result is treated as an entry already stored for this ID, so two
                   // baselines sharing one ID end the save with an exception.
                   Object tobj = ((ABTIOPMWFileDriver) driver_).intermediateTablePut(localId, valueset);
                   if (tobj != null)
                       throw new ABTException("The baseline ID already exist.");
                   //else success
                }
             }//end of for loop
           } catch(ABTException e)  {
               // Any failure here ends saving for the remaining baselines and reaches the caller.
               throw e;
           }
               
    }
    

}
