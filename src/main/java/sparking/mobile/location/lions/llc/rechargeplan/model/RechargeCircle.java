/*
 * Holds a circle's name and slug as read-only fields with getters and no setters or constructor,
 * so only reflective filling gives them values.
 */
package sparking.mobile.location.lions.llc.rechargeplan.model;

/**
 * One circle of an operator, filled by Gson from the JSON keys of the same names; the slug makes
 * the address of that circle's plan page.
 */
public class RechargeCircle {

        private String name;
        private String slug;

        public String getName() {
            return name;
        }

        public String getSlug() {
            return slug;
        }


    }
