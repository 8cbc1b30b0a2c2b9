/*
 * Read-only holder for one recharge plan's values, such as price, validity, data, calls, SMS,
 * daily cost and subscriptions, read through getters only. The class has no setters or
 * constructor, so its own code never assigns the fields beyond their defaults; any values must be
 * filled in from outside the class.
 */
package sparking.mobile.location.lions.llc.rechargeplan.model;

import java.util.List;

public class AllPlanItem {

        private String addedAt;
        private int amount;
        private String benefit;
        private String calls;
        private double dailyCost;
        private String data;
        private int id;
        private boolean rechargeable;
        private String remark;
        private String sms;
        /**
         * Starts as null rather than an empty list, so callers must check for null before
         * iterating.
         */
        private List<Object> subscriptions = null;
        private double talktime;
        private String validity;
        /**
         * Kept apart from the validity text, and nothing here makes the two agree.
         */
        private int validityDays;

        public String getAddedAt() {
            return addedAt;
        }

        public int getAmount() {
            return amount;
        }

        public String getBenefit() {
            return benefit;
        }

        public String getCalls() {
            return calls;
        }

        public double getDailyCost() {
            return dailyCost;
        }

        public String getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public boolean isRechargeable() {
            return rechargeable;
        }


        public String getRemark() {
            return remark;
        }

        public String getSms() {
            return sms;
        }

        /**
         * Returns the stored list itself, so changes a caller makes show through this item.
         */
        public List<Object> getSubscriptions() {
            return subscriptions;
        }

        public double getTalktime() {
            return talktime;
        }

        public String getValidity() {
            return validity;
        }

        public int getValidityDays() {
            return validityDays;
        }


    }
