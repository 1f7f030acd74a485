/*
 * Builds baseline detail objects, each linked to a baseline and to another object, from value
 * arrays in the driver's intermediate table, and stores the project's baseline details back into
 * that table. populate calls create once per active ID in the detail ID list. create reuses an
 * object already in the driver's lookup table for that ID; otherwise it reads the baseline ID and
 * object ID from the stored array and resolves both through the lookup table. Both linked objects
 * must therefore be created before their details, or create throws. save puts each detail's
 * property values into the intermediate table under its local ID.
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

public class ABTIOPMWFileBaselineDetail extends ABTIOPMWFileHelper implements  IABTPMRuleConstants, IABTIOPMWFileConstants {

    //
    // Member data
    //
    IABTHashTable reqparms;    

    //
    // Construction
    //
    ABTIOPMWFileBaselineDetail(ABTIOPMWFileDriver driver) {
        super(driver);
        // The object type selects the property set that create reads and the type that save checks
        // each detail against.
        type_ = OBJ_BASELINE_DETAIL;
        reqparms=getSpace().newABTHashTable();
    }

    ABTIOPMWFileBaselineDetail(ABTIOPMWFileDriver driver,IABTProgressListener progressListener, ABTErrorCode ec) {
        super(driver,progressListener,ec);
        type_ = OBJ_BASELINE_DETAIL;
        reqparms=getSpace().newABTHashTable();
    }

    /**
     * Creates a baseline detail object for each active ID in the baseline detail ID list.
     */
    public IABTValue populate(Hashtable ht) throws ABTException {
        IABTObject proj = null;
        try {
            Object projObj = ht.get(IABTIOPMWFileConstants.OFD_PROJECT);
            if (projObj instanceof IABTObject) {
                proj = (IABTObject) projObj;
            }
            // Only an ABTObjectSetIDList is read; any other value, or none, creates nothing.
            Object localIDObj = ht.get(BASELINE_DETAIL_ID);
            if(localIDObj instanceof ABTObjectSetIDList){
            
                Enumeration enumer=((ABTObjectSetIDList)localIDObj).getActiveIDs();
                while(enumer.hasMoreElements()){
                    
                   Hashtable ht2 = new Hashtable();
                   ht2.put(OFD_PROJECT,proj);
                   ht2.put(BASELINE_DETAIL_ID,(IABTLocalID)enumer.nextElement());
                   // The returned object is not kept here; it stays reachable through the driver's
                   // lookup table under its ID.
                   create(ht2);
                   
                }
            }
            
        } catch(Exception e) {
            // The first failing detail stops the loop, leaving the details already created in the
            // lookup table, and is rethrown carrying only its message.
            throw new ABTException(e.getMessage());
        }
        return null;
    }
    
    /**
     * Returns the detail object for one ID, creating it only when the lookup table has no object
     * under that ID.
     */
    private IABTValue create(Hashtable passedParams) throws ABTException{

      IABTObject obj=null, baselineObj=null;
      IABTObject object = null;
      IABTArray arr = null;
      IABTLocalID id = null;
      IABTLocalID baselineID = null;
      IABTLocalID objectID = null;
      
      Object objLocalID = passedParams.get(BASELINE_DETAIL_ID);
      if(objLocalID instanceof IABTLocalID) {
          id = (IABTLocalID)objLocalID;
      }
      
      Object temp =((ABTIOPMWFileDriver )driver_).lookupTableGet(id);
      if (temp!= null && temp instanceof IABTObject) 
      {
        // already there
        return (IABTObject)temp;
      }
       
      // A missing array leaves arr null, and the checks below then depend on what getHashValue
      // returns for it.
      temp =((ABTIOPMWFileDriver )driver_).intermediateTableGet(id);
      if ((temp != null) && (temp instanceof IABTArray)) 
      arr = (IABTArray)temp;
      
      IABTPropertySet ps=getProperties(type_);
      // The stored baseline value must be a local ID whose object is already in the lookup table;
      // a detail whose baseline was never created fails here.
      temp = getHashValue(arr,ps,OFD_BASELINE);
      if(temp instanceof IABTLocalID) {
          baselineID = (IABTLocalID)temp;
      }
      else throw new ABTException("Baseline ID is not valid");
      temp =((ABTIOPMWFileDriver )driver_).lookupTableGet(baselineID);
      if (temp!= null && temp instanceof IABTObject) 
      {
        // already there
          baselineObj = (IABTObject)temp;
      }
      else throw new ABTException("BASELINE DETAIL CREATE: Baseline Object is not valid");

      // The same rule holds for the linked object: its ID must be stored as a local ID and its
      // object already created, or the call throws.
      temp = getHashValue(arr,ps,OFD_OBJECT);
      if(temp instanceof IABTLocalID) {
          objectID = (IABTLocalID)temp;
      }
      else throw new ABTException("Object ID is not valid");
      temp =((ABTIOPMWFileDriver )driver_).lookupTableGet(objectID);
      if (temp!= null && temp instanceof IABTObject) 
      {
        // already there
          object = (IABTObject)temp;
      }
      else throw new ABTException("BASELINE DETAIL CREATE: Project Object is not valid");
      
      // Both resolved objects go into the reused parameter table, replacing the values written by
      // the previous call.
      reqparms.putItemByString(OFD_BASELINE, baselineObj);
      reqparms.putItemByString(OFD_OBJECT,object);
      
        
      // A stored ABTRemoteID is passed to createObject, a null value creates the object without
      // one, and any other type throws.
      IABTValue remoteID=(getHashValue(arr,ps,"ABTRemoteID"));
      if(remoteID instanceof ABTRemoteID)
          obj = createObject(type_,(ABTRemoteID)remoteID,reqparms);
      else
      if(ABTValueUtil.isNull(remoteID))
         obj=createObject(type_,(ABTRemoteID)null,reqparms);
      else
         throw new ABTException(" WRONG TYPE CAST");
       
          // Scalar properties are copied from the array after creation, and the object is recorded
          // in the lookup table only once this returns.
          setScalarValues(ps,arr,obj);
       

       ((ABTIOPMWFileDriver )driver_).lookupTablePut(id,obj);
       return obj;
        }

    /**
     * Store the property values of the project's baseline details in the intermediate table.
     */

    public void save(Hashtable ht) throws ABTException {
        try {
            IABTObject proj = null;
            IABTObjectSet os = null;
            Object projObj = ht.get(IABTIOPMWFileConstants.OFD_PROJECT);
            if (projObj instanceof IABTObject) {
                proj = (IABTObject) projObj;
            }
            if (proj == null)
                throw new ABTException("The current project is null.");

            // Each member of the project's all-baseline-details set becomes one intermediate table
            // entry keyed by its local ID.
            os = getObjectSet(proj, IABTIOPMWFileConstants.OFD_ALLBASELINE_DETAILS);
            for (int idx = 0;idx < size(os) ; ++idx) {
                IABTObject obj = at(os,idx);
                if(!obj.getObjectType().equals(type_))
                  //all these objects should be of this type
                  processError(1,type_,"",EXC_INVALID_OBJ_TYPE);

                //
                // Now fill up the values
                //
                IABTArray valueset = null;
                valueset = loadObjectPropertyValues(obj);
                if(valueset == null)
                      throw new ABTException("The arr of baselinedetail values is null.");
                //populate intermediate hash table
                if(((ABTIOPMWFileDriver) driver_).isIntermediateTableNull())
                      throw new ABTException("The Intermediate Hash Table is null.");
           
                // Store it using local id as key in intermediate hashtable

                IABTLocalID localId = obj.getID();
                      
                if(localId == null)
                     throw new ABTException("baselinedetail ID is null.");

                else {
                   // A non-null result means an entry already existed for this ID, which ends the
                   // save with an exception.
                   Object tobj = ((ABTIOPMWFileDriver) driver_).intermediateTablePut(localId, valueset);
                   if (tobj != null)
                       throw new ABTException("The baselinedetail ID already exist.");
                   //else success
                }
             }//end of for loop
           } catch(ABTException e)  {
               // Failures are printed and passed on, so the caller can tell whether all details
               // were stored.
               e.printStackTrace();
               throw e;
           }
                
    }


}
