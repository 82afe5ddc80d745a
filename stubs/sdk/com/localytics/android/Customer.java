// Stand-in for the Localytics SDK's Customer: the identity passed with a login or registration.
package com.localytics.android;

public final class Customer {
    private String customerId;
    private String firstName;
    private String lastName;
    private String emailAddress;

    public String getCustomerId() {
        return customerId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public static final class Builder {
        private final Customer customer = new Customer();

        public Builder setCustomerId(String customerId) {
            customer.customerId = customerId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            customer.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            customer.lastName = lastName;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            customer.emailAddress = emailAddress;
            return this;
        }

        public Customer build() {
            return customer;
        }
    }
}
