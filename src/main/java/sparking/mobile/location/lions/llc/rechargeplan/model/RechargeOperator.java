/*
 * Three read-only string fields behind getters, with no setters or constructor, so only reflective
 * filling sets them; a key absent from the JSON leaves its field null.
 */
package sparking.mobile.location.lions.llc.rechargeplan.model;

/**
 * One operator of the recharge-plan site's list, filled by Gson from the JSON keys of the same
 * names. Only operators whose service is "MOBILE" are listed.
 */
public class RechargeOperator {

        private String name;
        private String slug;
        private String service;

        public String getName() {
            return name;
        }

        public String getSlug() {
            return slug;
        }

        public String getService() {
            return service;
        }


    }
