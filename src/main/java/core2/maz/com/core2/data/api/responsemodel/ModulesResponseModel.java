/*
 * MasterResponse subtype that carries a list of ModuleResponseModel entries.
 */
package core2.maz.com.core2.data.api.responsemodel;

import java.util.ArrayList;

public class ModulesResponseModel extends MasterResponse{

    /**
     * Starting with an empty list keeps getModulesResponseModels non-null when the no-argument
     * constructor is used.
     */
    public ModulesResponseModel(){
        modulesResponseModels = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself, which may be null.
     */
    public ModulesResponseModel(ArrayList<ModuleResponseModel> modulesResponseModels) {
        this.modulesResponseModels = modulesResponseModels;
    }

    private ArrayList<ModuleResponseModel> modulesResponseModels ;

    public ArrayList<ModuleResponseModel> getModulesResponseModels() {
        return modulesResponseModels;
    }
}
