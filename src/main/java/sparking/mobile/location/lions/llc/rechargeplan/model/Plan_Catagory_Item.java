/*
 * Groups a category's short and full names with its list of plan items, read through getters only.
 */
package sparking.mobile.location.lions.llc.rechargeplan.model;

import java.util.List;

public class Plan_Catagory_Item {

        private String fullName;
        private String name;
        /**
         * Null until filled in, so callers must check before looping.
         */
        private List<AllPlanItem> plans = null;

        public String getFullName() {
            return fullName;
        }

        public String getName() {
            return name;
        }

        public List<AllPlanItem> getPlans() {
            return plans;
        }



    }
