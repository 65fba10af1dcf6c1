// Stand-in for the app's own server (and the outside servers it calls), which can't be had here:
// a small HTTP server on 127.0.0.1 that answers each MethodName the app posts in its form field
// "Request" from the state it keeps, seeded from seed.json. What a request changes, later
// requests see. It prints what a phone's user would receive by SMS (the OTPs).
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves the app's JSON calls from state held in memory and changed by those calls. A request
 * passes through handle, which counts it as in flight and then as served, and then through answer.
 * Paths ending in .png get the logo and paths listed in the seed's pages get their HTML. Otherwise
 * the form body and the query merge into one map, with query values winning, and the reply comes
 * from either the path suffix of an outside server or the MethodName inside the Request field's
 * JSON. The synchronized answer and reset share the instance lock, so members, pending sign-ups,
 * OTPs and the rows appended to the seed's arrays change one request at a time, and reset reloads
 * seed.json to drop them. Money moves through entry, which adjusts Balance and appends a wallet
 * row, and many new ids are counted from the size of the list they join. A RuntimeException
 * becomes an ERR reply still sent with status 200, while the down flag closes the exchange with no
 * reply.
 */
public class Server {

    private final HttpServer http;
    private JsonObject seed;
    /** Members by mobile number, which is also their user id. */
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    /** Customer sign-ups waiting for their OTP, by mobile number. */
    private final Map<String, JsonObject> pending = new HashMap<>();
    /** The last SMS sent to each mobile number. */
    private final Map<String, String> sms = new HashMap<>();
    /** The OTPs waiting to be entered, by what they confirm. */
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private final AtomicLong served = new AtomicLong();
    private final AtomicInteger inFlight = new AtomicInteger();
    /** While true, each request is dropped unanswered, as when the phone loses its connection. */
    public volatile boolean down;

    public Server(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Forgets all that requests changed: back to the seed data. */
    public synchronized Server reset() {
        seed = new JsonParser().parse(new InputStreamReader(Server.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        members.clear();
        for (JsonElement m : seed.getAsJsonArray("members")) {
            members.put(m.getAsJsonObject().get("Mobile").getAsString(), m.getAsJsonObject());
        }
        pending.clear();
        sms.clear();
        otps.clear();
        lastSms = "";
        down = false;
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** How many requests were answered so far. */
    public long served() {
        return served.get();
    }

    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            served.incrementAndGet();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        byte[] body;
        String type = "application/json";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".png")) {
                body = read(Server.class.getResourceAsStream("/logo.png"));
                type = "image/png";
            } else if (seed.getAsJsonObject("pages").has(path)) {
                body = seed.getAsJsonObject("pages").get(path).getAsString().getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else {
                Map<String, String> form = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
                form.putAll(form(String.valueOf(ex.getRequestURI().getRawQuery())));
                body = new Gson().toJson(answer(path, form, ex)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = new Gson().toJson(reply("ERR", "Bad request: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The outside servers by their paths (operator lookup, plans, bills, the gateway's return), else the app's own. */
    private synchronized JsonElement answer(String path, Map<String, String> form, HttpExchange ex) {
        if (path.endsWith("CyrusOperatorFatchAPI.aspx")) {
            return lookup(form.get("MOBILENUMBER"));
        } else if (path.endsWith("PlanFatchAPI.aspx")) {
            return plans(form);
        } else if (path.endsWith("billFetch.aspx")) {
            return bill(form);
        }
        JsonObject req = new JsonParser().parse(form.get("Request")).getAsJsonObject();
        if (path.endsWith("pg_return.aspx")) {
            return pgReturn(req);
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        // Retrofit's calls come through OkHttp; Volley's take the older shape of rows.
        String agent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
        return answer(req.get("MethodName").getAsString().trim(), req, base, !agent.startsWith("okhttp"));
    }

    JsonElement answer(String method, JsonObject req, String base, boolean volley) {
        JsonObject member = members.get(str(req, "UserID"));
        if (member != null && !member.get("Password").getAsString().equals(str(req, "Password"))) {
            member = null;
        }
        switch (method) {
            case "GetCompanyLogo": {
                JsonObject company = seed.getAsJsonObject("company").deepCopy();
                company.addProperty("CompanyLogo", base + "/logo.png");
                return txn("Success", company);
            }
            case "GetCompanyDetails":
                return txn("Success", seed.getAsJsonObject("company"));
            case "CheckApplicationType":
                return checkApplicationType(str(req, "Mobile"));
            case "GetForgotPassword": {
                JsonObject m = members.get(str(req, "UserID"));
                if (m == null) {
                    return reply("ERR", "Mobile number not registered", null);
                }
                send(str(req, "UserID"), "Your password is " + m.get("Password").getAsString());
                return txn("Success", message("Your password has been sent to your registered mobile number"));
            }
            case "GetRegistrationOTP":
            case "GetRegistrationReSendOTP":
                if (members.containsKey(str(req, "Mobile"))) {
                    return reply("ERR", "Mobile number already registered", null);
                }
                req.addProperty("OTP", otp(str(req, "Mobile")));
                pending.put(str(req, "Mobile"), req);
                return txn("Success", message("OTP sent to your mobile number"));
            case "GetRegistrationVerify": {
                JsonObject p = pending.get(str(req, "Mobile"));
                if (p == null || !str(p, "OTP").equals(str(req, "SixDigitOTP"))) {
                    return reply("ERR", "Invalid OTP", null);
                }
                pending.remove(str(req, "Mobile"));
                String[] name = (str(p, "MemberName") + " ").split(" ", 2);
                addMember(str(p, "Mobile"), str(p, "Password"), name[0], name[1].trim(), str(p, "Email"), "6", "B2C", "");
                for (JsonObject referrer : members.values()) {
                    if (!str(p, "ReferralID").isEmpty() && code(referrer).equalsIgnoreCase(str(p, "ReferralID"))) {
                        referrer.addProperty("Points", referrer.get("Points").getAsInt()
                                + seed.getAsJsonObject("referral").get("PointsPerReferral").getAsInt());
                        members.get(str(p, "Mobile")).addProperty("ReferredBy", code(referrer));
                    }
                }
                return txn("Success", message("Registration successful"));
            }
            case "getmembertype":
                return memberTypes(0);
            case "membersignup":
                return signup(req, "");
            default:
                break;
        }
        if (member == null) {
            return volley ? row("1", "Error Description", "Invalid User ID or Password")
                    : reply("ERR", "Invalid User ID or Password", null);
        }
        switch (method) {
            case "GetLoginDetails": {
                if (!member.get("Active").getAsBoolean()) {
                    return reply("ERR", "Your account is inactive, please contact admin", null);
                }
                JsonObject d = member.deepCopy();
                for (String hidden : new String[]{"Password", "PIN", "Balance", "Active"}) {
                    d.remove(hidden);
                }
                if (volley) {
                    d.addProperty("Status", "0");
                    JsonArray rows = new JsonArray();
                    rows.add(d);
                    return rows;
                }
                return txn("Success", d);
            }
            case "GetBalance": {
                JsonObject d = new JsonObject();
                d.addProperty("Status", 0);
                d.addProperty("Balance", String.format("%.2f", member.get("Balance").getAsDouble()));
                return txn("Success", d);
            }
            case "GetOperator":
                return reply("TXN", "Success", seed.get("operators"));
            case "GetCircle":
                return reply("TXN", "Success", seed.get("circles"));
            case "GetActiveService":
                return reply("TXN", "Success", seed.get("services"));
            case "GetBanner": {
                JsonArray banners = new JsonArray();
                for (int i = 1; i <= seed.get("banners").getAsInt(); i++) {
                    JsonObject b = new JsonObject();
                    b.addProperty("BannerURL", base + "/banner" + i + ".png");
                    banners.add(b);
                }
                return reply("TXN", "Success", banners);
            }
            case "ChangeProfileSetting": {
                for (String[] k : new String[][]{{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"Email", "Email"},
                        {"DateofBirth", "DateOfBirth"}, {"Address", "Address"}}) {
                    member.addProperty(k[1], str(req, k[0]));
                }
                JsonObject d = member.deepCopy();
                d.addProperty("Message", "Profile updated successfully");
                d.remove("Password");
                d.remove("PIN");
                return txn("Success", d);
            }
            case "ChangeMyPassword":
                return change(member, "Password", str(req, "OldPassword"), str(req, "NewPassword"));
            case "ChangeMyPIN":
                return change(member, "PIN", str(req, "OldPIN"), str(req, "NewPIN"));
            case "GetPromoCode":
                for (JsonElement promo : seed.getAsJsonArray("promos")) {
                    if (str(promo.getAsJsonObject(), "Code").equalsIgnoreCase(str(req, "PromoCode"))) {
                        JsonObject d = message(str(promo.getAsJsonObject(), "Message"));
                        d.addProperty("Status", 0);
                        return txn("Success", d);
                    }
                }
                return reply("ERR", "Invalid promo code", null);
            case "RechargeRequest":
                return recharge(member, req);
            case "RechargeRequestViaPG": {
                JsonObject t = record(member, req, "Pending");
                JsonObject d = new JsonObject();
                d.addProperty("Status", 0);
                d.addProperty("TransactionID", str(t, "TransID"));
                d.addProperty("NetAmount", str(t, "Amount"));
                d.addProperty("Message", "Proceed to payment");
                return d;
            }
            case "RechargeRequestViaPGStatus": {
                JsonObject t = transaction(member, str(req, "TransactionID"));
                if (t == null) {
                    return reply("ERR", "Unknown transaction", null);
                }
                return reply(str(t, "RechargeStatus").equals("Success") ? "TXN" : "ERR",
                        "Recharge " + str(t, "RechargeStatus") + ": " + str(t, "PaymentStatus"), null);
            }
            case "GetPancardInfo": {
                JsonObject d = seed.getAsJsonObject("pan").deepCopy();
                d.addProperty("OutletID", str(member, "PanOutletID"));
                d.addProperty("UTIPortalLoginURL", base + str(d, "UTIPortalLoginURL"));
                return reply("TXN", "Success", d);
            }
            case "AddMoneyINWallet": {
                req.addProperty("Operator", "");
                JsonObject t = record(member, req, "Pending");
                t.addProperty("Kind", "AddMoney");
                JsonObject d = new JsonObject();
                d.addProperty("NetAmount", str(t, "Amount"));
                d.addProperty("TransactionID", str(t, "TransID"));
                return reply("TXN", "Proceed to payment", d);
            }
            case "AddMoneyINWalletStatus": {
                JsonObject t = transaction(member, str(req, "TransactionID"));
                return t == null ? reply("ERR", "Unknown transaction", null)
                        : reply("ERR", "Add money " + str(t, "RechargeStatus") + ": " + str(t, "PaymentStatus"), null);
            }
            case "GetBankNames":
                return reply("TXN", "Success", seed.get("banks"));
            case "AddFundRequest": {
                JsonObject f = new JsonObject();
                for (String k : new String[]{"FromBankName", "ToBankName", "PaymentMode", "Amount", "PaymentProof", "ChequeOrDDNumber", "ChequeDate", "Remark"}) {
                    f.addProperty(k, str(req, k));
                }
                f.addProperty("UserID", str(member, "Mobile"));
                f.addProperty("RequestStatus", "Pending");
                f.addProperty("DateTime", now());
                seed.getAsJsonArray("fundRequests").add(f);
                return txn("Success", message("Fund request of Rs " + str(req, "Amount") + " sent, pending approval"));
            }
            case "GetFundRequestHistory":
                return page(member, "fundRequests", req);
            case "GetRechargeSummarry":
                return page(member, "transactions", req);
            case "GetTransactionSummarry":
                return page(member, "wallet", req);
            case "MyDisputeSummarry":
                return page(member, "disputes", req);
            case "TransferFundDownline":
                return transfer(member, req);
            case "RaiseDispute": {
                if (transaction(member, str(req, "TransactionID")) == null) {
                    return reply("ERR", "Transaction ID not found", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("UserID", str(member, "Mobile"));
                d.addProperty("TransactionID", str(req, "TransactionID"));
                d.addProperty("DisputeStatus", "Open");
                d.addProperty("Remark", str(req, "Comment"));
                d.addProperty("Message", "Dispute raised, we will get back to you");
                d.addProperty("DateTime", now());
                seed.getAsJsonArray("disputes").add(d);
                return txn("Success", message(str(d, "Message")));
            }
            case "GetReferralDetails": {
                JsonObject d = seed.getAsJsonObject("referral").deepCopy();
                d.addProperty("RedeemPoints", member.get("Points").getAsInt());
                d.addProperty("MyRemainingPoints", member.get("Points").getAsInt());
                d.addProperty("RefferalCode", code(member));
                d.addProperty("ShareMessage", "Recharge and pay bills with Ralrefen Recharge. Sign up with my code " + code(member));
                return txn("Success", d);
            }
            case "GetRefferalHistory": {
                JsonArray rows = new JsonArray();
                for (JsonObject m : members.values()) {
                    if (str(m, "ReferredBy").equals(code(member))) {
                        JsonObject r = new JsonObject();
                        r.addProperty("ReferredMobile", str(m, "Mobile"));
                        r.addProperty("ReferredEmail", str(m, "Email"));
                        r.addProperty("RefferalPoints", seed.getAsJsonObject("referral").get("PointsPerReferral").getAsInt());
                        r.addProperty("DateTime", str(m, "Joined"));
                        r.addProperty("UserID", str(member, "Mobile"));
                        rows.add(r);
                    }
                }
                return page(member, rows, req);
            }
            case "RedeemPointRequest": {
                int points = Integer.parseInt(str(req, "RedeemPoints"));
                JsonObject referral = seed.getAsJsonObject("referral");
                if (points < referral.get("MinimumRedeemPoint").getAsInt() || points > member.get("Points").getAsInt()) {
                    return reply("ERR", "Redeem at least " + str(referral, "MinimumRedeemPoint") + " of your points", null);
                }
                double rupees = points * referral.get("PointsInRupee").getAsDouble();
                member.addProperty("Points", member.get("Points").getAsInt() - points);
                entry(member, "Credit", rupees, points + " points redeemed", "R" + (100001 + seed.getAsJsonArray("wallet").size()));
                JsonObject d = message(points + " points redeemed, Rs " + rupees + " added to your wallet");
                d.addProperty("Status", 0);
                return txn("Success", d);
            }
            case "GetDMRTransactionSummarry":
                return page(member, "dmr", req);
            case "GetIFSCCode":
                return reply("TXN", "Success", seed.get("ifsc"));
            case "GetVerificationTerms": {
                JsonObject d = new JsonObject();
                d.addProperty("termname", str(seed, "verificationTerms"));
                return reply("TXN", "Success", d);
            }
            case "GetSurchargeAmount": {
                JsonObject d = new JsonObject();
                d.addProperty("surcharge", String.valueOf(surcharge(Double.parseDouble(str(req, "Amount")))));
                return reply("TXN", "Success", d);
            }
            case "GETORIGIN":
            case "GETDESTINATION":
            case "GETSEARCH":
            case "GETSEATMAP":
            case "GetCancellationPolicy":
            case "GetExtraCharges":
            case "getseatblock":
            case "GetBook":
            case "GetBookedHistory":
            case "GetCancellationPenalty":
            case "GetCancellation":
                return bus(method, member, req);
            case "remitterregistration_new":
            case "RemitterRegistration_Validate":
            case "RemitterDetails":
            case "BeneficiaryRegistration":
            case "BeneficiaryRegistration_ResendOTP":
            case "BeneficiaryRegistration_Validate":
            case "BeneficiaryAccount_Verification":
            case "BeneficiaryDelete":
            case "BeneficiaryDelete_Validate":
            case "FundTransfer":
                return dmr(method, member, req);
            case "Getdownlinemembertype":
                return memberTypes(member.get("MemberTypeID").getAsInt());
            case "Domemberregistration":
                return signup(req, member.get("Mobile").getAsString());
            default:
                return reply("ERR", "Unknown method " + method, null);
        }
    }

    /** The operator lookup: the operator and circle of a number's series. */
    private JsonObject lookup(String mobile) {
        JsonObject d = new JsonObject();
        d.addProperty("Status", "1");
        for (JsonElement series : seed.getAsJsonArray("series")) {
            if (String.valueOf(mobile).startsWith(str(series.getAsJsonObject(), "Prefix"))) {
                d = series.getAsJsonObject().deepCopy();
                d.addProperty("Status", "0");
            }
        }
        return d;
    }

    /** The plan server: an operator's plans in a circle, of one type when asked, ten a page. */
    private JsonObject plans(Map<String, String> q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (str(plan, "operator_id").equals(q.get("Operator_Code"))
                    && (str(plan, "circle_id").equals("*") || str(plan, "circle_id").equals(q.get("Circle_Code")))
                    && (q.get("rctype").isEmpty() || str(plan, "recharge_type").equals(q.get("rctype")))) {
                found.add(plan);
            }
        }
        JsonObject d = new JsonObject();
        JsonArray page = new JsonArray();
        for (int i = 10 * Integer.parseInt(q.get("PageID")); i < found.size() && page.size() < 10; i++) {
            page.add(found.get(i));
        }
        d.addProperty("Status", page.size() > 0 ? "0" : "1");
        d.addProperty("ErrorDescription", "No plans found");
        d.add("PlanDescription", page);
        return d;
    }

    /** The bill server: the due bill of a consumer number with its operator. */
    private JsonObject bill(Map<String, String> form) {
        for (JsonElement e : seed.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "number").equals(form.get("number")) && str(b, "operator").equals(form.get("operator"))) {
                return reply("TXN", "Bill Details", b);
            }
        }
        JsonObject none = new JsonObject();
        for (String key : new String[]{"DueAmount", "DueDate", "CustomerName", "BillNumber", "BillDate", "BillPeriod"}) {
            none.addProperty(key, "");
        }
        return reply("ERR", "No bill found for this consumer number", none);
    }

    /** The gateway's answer for a transaction: recorded; only f_code success_00 would be a payment. */
    private JsonObject pgReturn(JsonObject answer) {
        for (JsonElement e : seed.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "TransID").equals(str(answer, "mer_txn"))) {
                t.addProperty("PaymentStatus", str(answer, "f_code").equals("C_06") ? "Payment cancelled" : "Payment not received");
                t.addProperty("RechargeStatus", "Failed");
            }
        }
        return reply("TXN", "Recorded", null);
    }

    /** A wallet payment: refused above the balance, else the wallet is debited and the recharge recorded. */
    private JsonObject recharge(JsonObject member, JsonObject req) {
        double amount = Double.parseDouble(str(req, "Amount"));
        JsonObject d = new JsonObject();
        if (amount <= 0 || amount > member.get("Balance").getAsDouble()) {
            d.addProperty("Status", "1");
            d.addProperty("Message", "Insufficient wallet balance");
            return reply("TXN", "Failed", d);
        }
        JsonObject t = record(member, req, "Success");
        t.addProperty("PaymentStatus", "Paid from wallet");
        entry(member, "Debit", amount, str(t, "OperatorName") + " recharge of " + str(t, "Number"), str(t, "TransID"));
        d.addProperty("Status", "0");
        d.addProperty("Message", "Recharge of Rs " + str(req, "Amount") + " for " + str(t, "Number") + " is successful. Transaction ID " + str(t, "TransID"));
        return reply("TXN", "Success", d);
    }

    /** Records a recharge or bill payment with its operator, number and amount. */
    private JsonObject record(JsonObject member, JsonObject req, String status) {
        JsonObject operator = new JsonObject();
        for (JsonElement o : seed.getAsJsonArray("operators")) {
            if (str(o.getAsJsonObject(), "OperatorID").equals(str(req, "Operator"))) {
                operator = o.getAsJsonObject();
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("TransID", "T" + (100001 + seed.getAsJsonArray("transactions").size()));
        t.addProperty("APITransID", "OP" + (500001 + seed.getAsJsonArray("transactions").size()));
        t.addProperty("UserID", str(member, "Mobile"));
        t.addProperty("ServiceTypeID", str(operator, "SeviceTypeID"));
        t.addProperty("OperatorID", str(req, "Operator"));
        t.addProperty("OperatorName", str(operator, "OperatorName"));
        t.addProperty("CircleID", str(req, "Circle"));
        t.addProperty("CircleName", "");
        for (JsonElement c : seed.getAsJsonArray("circles")) {
            if (str(c.getAsJsonObject(), "CircleID").equals(str(req, "Circle"))) {
                t.addProperty("CircleName", str(c.getAsJsonObject(), "CircleName"));
            }
        }
        t.addProperty("Number", str(req, "Number"));
        t.addProperty("Amount", str(req, "Amount"));
        t.addProperty("RechargeStatus", status);
        t.addProperty("PaymentStatus", "Awaiting payment");
        t.addProperty("DateTime", now());
        seed.getAsJsonArray("transactions").add(t);
        return t;
    }

    /** One of the member's recharges, payments or wallet entries. */
    private JsonObject transaction(JsonObject member, String id) {
        for (String list : new String[]{"transactions", "wallet"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject t = e.getAsJsonObject();
                if ((str(t, "TransID").equals(id) || str(t, "TransactionID").equals(id)) && str(t, "UserID").equals(str(member, "Mobile"))) {
                    return t;
                }
            }
        }
        return null;
    }

    private JsonObject page(JsonObject member, String list, JsonObject req) {
        return page(member, seed.getAsJsonArray(list), req);
    }

    /** A page (NoOfRecord, ten a page, newest first) of the member's rows between two dates. */
    private JsonObject page(JsonObject member, JsonArray all, JsonObject req) {
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        JsonArray rows = new JsonArray();
        try {
            Date from = day.parse(str(req, "DateFrom"));
            Date to = day.parse(str(req, "DateTo"));
            int skip = 10 * Integer.parseInt(str(req, "NoOfRecord"));
            for (int i = all.size() - 1; i >= 0 && rows.size() < 10; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                Date on = day.parse(str(r, "DateTime"));
                if (str(r, "UserID").equals(str(member, "Mobile")) && !r.has("Kind") && !on.before(from) && !on.after(to) && skip-- <= 0) {
                    rows.add(r);
                }
            }
        } catch (java.text.ParseException e) {
            return reply("ERR", "Invalid date", null);
        }
        return rows.size() == 0 && str(req, "NoOfRecord").equals("0") ? reply("ERR", "No record found", null) : reply("TXN", "Success", rows);
    }

    /** Moves balance to a downline member: needs the transaction password, refused above the balance. */
    private JsonObject transfer(JsonObject member, JsonObject req) {
        JsonObject to = members.get(str(req, "ToMobileNumber"));
        double amount = Double.parseDouble(str(req, "Amount"));
        if (to == null || !str(to, "Upline").equals(str(member, "Mobile"))) {
            return reply("ERR", "Not a downline member", null);
        } else if (!str(member, "PIN").equals(str(req, "TransactionPassword"))) {
            return reply("ERR", "Wrong transaction password", null);
        } else if (amount <= 0 || amount > member.get("Balance").getAsDouble()) {
            return reply("ERR", "Insufficient wallet balance", null);
        }
        String id = "F" + (100001 + seed.getAsJsonArray("wallet").size());
        entry(member, "Debit", amount, "Fund transfer to " + str(to, "Mobile") + ": " + str(req, "Narration"), id);
        entry(to, "Credit", amount, "Fund transfer from " + str(member, "Mobile") + ": " + str(req, "Narration"), id);
        JsonObject d = message("Rs " + str(req, "Amount") + " transferred to " + str(to, "FirstName"));
        d.addProperty("Status", 0);
        return txn("Success", d);
    }

    /** The request's Data, sent as an object or as a string of JSON. */
    private static JsonObject data(JsonObject req) {
        JsonElement d = req.get("Data");
        return d.isJsonObject() ? d.getAsJsonObject() : new JsonParser().parse(d.getAsString().trim()).getAsJsonObject();
    }

    private JsonObject bus(String scheduleId) {
        for (JsonElement e : seed.getAsJsonArray("buses")) {
            if (str(e.getAsJsonObject(), "ScheduleId").equals(scheduleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String city(int id) {
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The seats of a bus on a date that a booking (not cancelled) or a hold has taken, with the passenger's gender. */
    private Map<String, String> taken(String scheduleId, String date) {
        Map<String, String> seats = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "ScheduleId").equals(scheduleId) && str(b, "TravelDate").equals(date)) {
                for (JsonElement p : b.getAsJsonArray("Passengers")) {
                    if (!p.getAsJsonObject().has("Cancelled")) {
                        seats.put(str(p.getAsJsonObject(), "SeatNo"), str(p.getAsJsonObject(), "Gender").equals("F") ? "L" : "M");
                    }
                }
            }
        }
        return seats;
    }

    private static JsonObject status(int status, String failure) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseStatus", status);
        if (failure != null) {
            o.addProperty("FailureRemarks", failure);
        }
        return o;
    }

    /** Bus tickets: routes, seats, holds, bookings paid from the wallet, the history and cancellations. */
    private JsonElement bus(String method, JsonObject member, JsonObject req) {
        switch (method) {
            case "GETORIGIN":
            case "GETDESTINATION": {
                boolean origin = method.equals("GETORIGIN");
                int from = origin ? 0 : data(req).getAsJsonObject("DestinationInput").get("OriginId").getAsInt();
                JsonArray cities = new JsonArray();
                java.util.Set<Integer> seen = new java.util.HashSet<>();
                for (JsonElement e : seed.getAsJsonArray("buses")) {
                    JsonObject b = e.getAsJsonObject();
                    int id = b.get(origin ? "OriginId" : "DestinationId").getAsInt();
                    if ((origin || b.get("OriginId").getAsInt() == from) && seen.add(id)) {
                        JsonObject c = new JsonObject();
                        c.addProperty(origin ? "OriginId" : "DestinationId", id);
                        c.addProperty(origin ? "OriginName" : "DestinationName", city(id));
                        cities.add(c);
                    }
                }
                JsonObject out = new JsonObject();
                out.add(origin ? "OriginCities" : "DestinationCities", cities);
                JsonObject o = status(1, null);
                o.add(origin ? "OriginOutput" : "DestinationOutput", out);
                return o;
            }
            case "GETSEARCH": {
                JsonObject in = data(req).getAsJsonObject("SearchInput");
                JsonArray found = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("buses")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("OriginId").getAsInt() == in.get("OriginId").getAsInt() && b.get("DestinationId").getAsInt() == in.get("DestinationId").getAsInt()) {
                        JsonObject r = b.deepCopy();
                        int seats = 0;
                        for (java.util.Map.Entry<String, JsonElement> deck : b.getAsJsonObject("Decks").entrySet()) {
                            for (JsonElement column : deck.getValue().getAsJsonArray()) {
                                seats += column.getAsJsonArray().size();
                            }
                        }
                        r.addProperty("AvailableSeatCount", String.valueOf(seats - taken(str(b, "ScheduleId"), str(in, "TravelDate")).size()));
                        r.addProperty("TripId", str(b, "ScheduleId"));
                        r.remove("Decks");
                        found.add(r);
                    }
                }
                if (found.size() == 0) {
                    return status(0, "No buses on this route");
                }
                JsonObject o = status(1, null);
                o.addProperty("UserTrackId", "UT" + System.nanoTime());
                JsonObject out = new JsonObject();
                out.add("AvailableBuses", found);
                o.add("SearchOutput", out);
                return o;
            }
            case "GETSEATMAP":
                return seatMap(data(req));
            case "GetCancellationPolicy": {
                JsonObject out = new JsonObject();
                out.addProperty("CancelPolicyDetails", str(seed.getAsJsonObject("busPolicy"), "text"));
                JsonObject o = status(1, null);
                o.add("CancellationPolicyOutput", out);
                return o;
            }
            case "GetExtraCharges": {
                JsonObject d = new JsonObject();
                d.addProperty("TotalExtraCharge", seed.get("extraCharge").getAsString());
                JsonArray rows = new JsonArray();
                rows.add(d);
                return rows;
            }
            case "getseatblock":
                return block(member, req);
            case "GetBook":
                return book(member, req);
            case "GetBookedHistory":
                return history(member, req);
            case "GetCancellationPenalty":
                return penalty(member, data(req).getAsJsonObject("CancellationPenaltyInput").get("TransactionId").getAsString());
            default:
                return cancel(member, req);
        }
    }

    private JsonObject seatMap(JsonObject d) {
        JsonObject in = d.getAsJsonObject("SeatMapInput");
        JsonObject b = bus(str(in, "ScheduleId"));
        Map<String, String> taken = taken(str(in, "ScheduleId"), str(in, "TravelDate"));
        JsonArray columns = new JsonArray();
        JsonArray booked = new JsonArray();
        JsonArray available = new JsonArray();
        for (java.util.Map.Entry<String, JsonElement> deck : b.getAsJsonObject("Decks").entrySet()) {
            boolean sleeper = deck.getKey().equals("U");
            JsonObject fare = b.getAsJsonArray("Fares").get(sleeper ? 1 : 0).getAsJsonObject();
            for (JsonElement column : deck.getValue().getAsJsonArray()) {
                JsonArray seats = new JsonArray();
                for (JsonElement no : column.getAsJsonArray()) {
                    JsonObject seat = new JsonObject();
                    seat.addProperty("SeatNo", no.getAsString());
                    seat.addProperty("SeatTypeId", fare.get("SeatTypeId").getAsInt());
                    seat.addProperty("BerthType", sleeper ? "U" : "");
                    seat.addProperty("SeatType", str(fare, "SeatType"));
                    seat.addProperty("Fare", str(fare, "Fare"));
                    seat.addProperty("ServiceTax", "0");
                    seat.addProperty("ConvenienceFee", "0");
                    seats.add(seat);
                    JsonObject s = new JsonObject();
                    s.addProperty("SeatNo", no.getAsString());
                    if (taken.containsKey(no.getAsString())) {
                        s.addProperty("Gender", taken.get(no.getAsString()));
                        booked.add(s);
                    } else {
                        available.add(s);
                    }
                }
                JsonObject c = new JsonObject();
                c.add("Seats", seats);
                columns.add(c);
            }
        }
        JsonObject layout = new JsonObject();
        layout.add("SeatColumns", columns);
        JsonObject details = new JsonObject();
        details.addProperty("LayoutFlag", 1);
        details.add("SeatLayout", layout);
        details.add("BookedSeats", booked);
        details.add("AvailableSeats", available);
        JsonObject out = new JsonObject();
        out.addProperty("BusNumber", "MH12 " + str(b, "ScheduleId"));
        out.add("SeatLayoutDetails", details);
        out.add("BoardingPoints", b.get("BoardingPoints"));
        out.add("DroppingPoints", b.get("DroppingPoints"));
        out.add("Fares", b.get("Fares"));
        JsonObject o = status(1, null);
        o.addProperty("UserTrackId", str(d, "UserTrackId"));
        o.add("SeatMapOutput", out);
        return o;
    }

    /** Holds the chosen seats for the member: refused when one is taken. */
    private JsonObject block(JsonObject member, JsonObject req) {
        JsonObject details = data(req).getAsJsonObject("BlockingInput").getAsJsonObject("BookingDetails");
        Map<String, String> taken = taken(str(details, "ScheduleId"), str(details, "TravelDate"));
        for (JsonElement p : details.getAsJsonArray("PassengerList")) {
            if (taken.containsKey(str(p.getAsJsonObject(), "SeatNo"))) {
                return status(0, "Seat " + str(p.getAsJsonObject(), "SeatNo") + " is already booked");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("BookingID", String.valueOf(5001 + seed.getAsJsonArray("bookings").size()));
        b.addProperty("UserID", str(member, "Mobile"));
        b.addProperty("ScheduleId", str(details, "ScheduleId"));
        b.addProperty("TravelDate", str(details, "TravelDate"));
        b.addProperty("BookingStatus", "Held");
        b.add("Passengers", details.getAsJsonArray("PassengerList").deepCopy());
        seed.getAsJsonArray("bookings").add(b);
        JsonObject o = status(1, null);
        o.addProperty("BookingId", str(b, "BookingID"));
        return o;
    }

    private JsonObject booking(JsonObject member, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, key).equals(value) && str(b, "UserID").equals(str(member, "Mobile"))) {
                return b;
            }
        }
        return null;
    }

    /** Pays a held booking from the wallet (refused above the balance or without each passenger's name and age) and issues its PNR and tickets. */
    private JsonObject book(JsonObject member, JsonObject req) {
        JsonObject b = booking(member, "BookingID", str(req, "BookingId"));
        double amount = Double.parseDouble(str(req, "TotalBookAmount"));
        if (b == null || !str(b, "BookingStatus").equals("Held")) {
            return status(0, "Booking not found");
        } else if (amount > member.get("Balance").getAsDouble()) {
            return status(0, "Insufficient wallet balance");
        }
        for (JsonElement e : b.getAsJsonArray("Passengers")) {
            if (str(e.getAsJsonObject(), "PassengerName").trim().isEmpty() || !str(e.getAsJsonObject(), "Age").trim().matches("\\d+")) {
                return status(0, "Enter every passenger's name and age");
            }
        }
        JsonObject bus = bus(str(b, "ScheduleId"));
        JsonObject input = data(req).getAsJsonObject("BookingInput");
        String pnr = "PNR" + str(b, "BookingID");
        JsonArray pax = new JsonArray();
        int n = 0;
        for (JsonElement e : b.getAsJsonArray("Passengers")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("TicketNumber", pnr + "-" + (++n));
            JsonObject t = new JsonObject();
            for (String k : new String[]{"TicketNumber", "SeatNo", "PassengerName", "Gender"}) {
                t.addProperty(k, str(p, k));
            }
            t.addProperty("SeatType", p.get("SeatTypeId").getAsInt() == 2 ? "Sleeper" : "Seater");
            t.addProperty("Age", Integer.parseInt(str(p, "Age")));
            t.addProperty("Fare", (int) p.get("Fare").getAsDouble());
            t.add("BoardingPoints", point(bus.getAsJsonArray("BoardingPoints"), "BoardingId", str(p, "BoardingId")));
            t.add("DroppingPoints", point(bus.getAsJsonArray("DroppingPoints"), "DroppingId", str(p, "DroppingId")));
            t.addProperty("ReportingTime", str(bus, "DepartureTime"));
            t.addProperty("ServiceCharges", "0");
            pax.add(t);
        }
        JsonObject customer = input.getAsJsonObject("BookingCustomerDetails").deepCopy();
        customer.addProperty("BookedDate", now());
        JsonObject pnrDetails = new JsonObject();
        pnrDetails.addProperty("TransactionId", "TX" + str(b, "BookingID"));
        pnrDetails.addProperty("TransportPNR", pnr);
        pnrDetails.addProperty("TotalAmount", (int) amount);
        pnrDetails.addProperty("TotalTickets", pax.size());
        pnrDetails.addProperty("BusName", str(bus, "BusName"));
        pnrDetails.addProperty("Origin", city(bus.get("OriginId").getAsInt()));
        pnrDetails.addProperty("Destination", city(bus.get("DestinationId").getAsInt()));
        pnrDetails.addProperty("TravelDate", str(b, "TravelDate"));
        pnrDetails.addProperty("DepartureTime", str(bus, "DepartureTime"));
        pnrDetails.add("TransportDetails", seed.getAsJsonObject("transports").get(str(bus, "TransportId")));
        pnrDetails.add("PaxList", pax);
        JsonObject ticket = new JsonObject();
        ticket.add("BookingCustomerDetails", customer);
        ticket.add("PNRDetails", pnrDetails);
        ticket.addProperty("ServiceTax", "0");
        ticket.addProperty("Commission", "0");
        ticket.addProperty("CancellationPolicy", str(seed.getAsJsonObject("busPolicy"), "text").replace('#', '*'));
        JsonObject output = new JsonObject();
        output.add("TicketDetails", ticket);
        JsonObject o = status(1, null);
        o.addProperty("UserTrackId", str(data(req), "UserTrackId"));
        o.add("BookingOutput", output);
        // Paid only for a booking that is made.
        entry(member, "Debit", amount, "Bus ticket " + pnr, "TX" + str(b, "BookingID"));
        b.addProperty("BookingStatus", "Confirmed");
        b.addProperty("TransactionId", "TX" + str(b, "BookingID"));
        b.addProperty("Amount", (int) amount);
        b.addProperty("TransporterID", str(bus, "TransportId"));
        // The booking's date for the app: the journey's departure, when a ticket can still be cancelled.
        b.addProperty("AddDate", str(b, "TravelDate") + " " + departure(bus));
        b.addProperty("BookedOn", now());
        b.addProperty("Response", o.toString());
        return o;
    }

    /** The departure time as the app reads it: 24-hour, with the AM/PM marker after. */
    private static String departure(JsonObject bus) {
        try {
            Date t = new SimpleDateFormat("hh:mm aa", java.util.Locale.US).parse(str(bus, "DepartureTime"));
            return new SimpleDateFormat("hh:mm:ss aa", java.util.Locale.US).format(t);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A boarding or dropping point by its id; one with empty fields where none was chosen. */
    private static JsonObject point(JsonArray points, String key, String id) {
        JsonObject none = new JsonObject();
        for (String k : new String[]{key, "Place", "Time", "Address", "LandMark", "ContactNumber"}) {
            none.addProperty(k, "");
        }
        for (JsonElement e : points) {
            if (str(e.getAsJsonObject(), key).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return none;
    }

    /** The member's bookings made between two dates, as rows that hold the booking's answer. */
    private JsonArray history(JsonObject member, JsonObject req) {
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        JsonArray rows = new JsonArray();
        try {
            Date from = day.parse(str(req, "DateFrom"));
            Date to = day.parse(str(req, "DateTo"));
            for (JsonElement e : seed.getAsJsonArray("bookings")) {
                JsonObject b = e.getAsJsonObject();
                Date on = day.parse(str(b, "BookedOn").isEmpty() ? "01/01/1970" : str(b, "BookedOn"));
                if (str(b, "UserID").equals(str(member, "Mobile")) && !str(b, "BookingStatus").equals("Held") && !on.before(from) && !on.after(to)) {
                    JsonObject r = status(1, null);
                    r.addProperty("Booking_ResponseJSON", str(b, "Response"));
                    r.addProperty("Cancel_ResponseJSON", "");
                    r.addProperty("Msrno", rows.size() + 1);
                    r.addProperty("TotalTraveller", b.getAsJsonArray("Passengers").size());
                    r.addProperty("Amount", b.get("Amount").getAsInt());
                    r.addProperty("MemberID", str(member, "MemberID"));
                    r.addProperty("TransporterID", str(b, "TransporterID"));
                    r.addProperty("Status", str(b, "BookingStatus"));
                    r.addProperty("BookingStatus", str(b, "BookingStatus"));
                    r.addProperty("AddDate", str(b, "AddDate"));
                    r.addProperty("BookingID", Integer.parseInt(str(b, "BookingID")));
                    rows.add(r);
                }
            }
        } catch (java.text.ParseException e) {
            rows.add(status(0, "Invalid date"));
        }
        if (rows.size() == 0) {
            rows.add(status(0, "No bookings between these dates"));
        }
        return rows;
    }

    /** Per passenger still booked: the refund and the penalty the policy keeps (more within 12 hours of departure). */
    private JsonObject penalty(JsonObject member, String transactionId) {
        JsonObject b = booking(member, "TransactionId", transactionId);
        if (b == null) {
            return status(0, "Booking not found");
        }
        int percent = seed.getAsJsonObject("busPolicy").get("penaltyPercent").getAsInt();
        try {
            Date departs = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", java.util.Locale.US).parse(str(b, "AddDate"));
            if (departs.getTime() - System.currentTimeMillis() < 12 * 3600 * 1000L) {
                percent = 50;
            }
        } catch (java.text.ParseException e) {
            return status(0, "Invalid booking date");
        }
        JsonArray pax = new JsonArray();
        int total = 0;
        for (JsonElement e : b.getAsJsonArray("Passengers")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("Cancelled")) {
                JsonObject t = new JsonObject();
                for (String k : new String[]{"TicketNumber", "PassengerName", "Gender", "SeatNo"}) {
                    t.addProperty(k, str(p, k));
                }
                t.addProperty("Age", Integer.parseInt(str(p, "Age")));
                int fare = (int) p.get("Fare").getAsDouble();
                t.addProperty("Fare", fare);
                t.addProperty("PenatlyAmount", String.valueOf(fare * percent / 100));
                total += fare * percent / 100;
                pax.add(t);
            }
        }
        JsonObject details = new JsonObject();
        details.addProperty("PNRStatus", str(b, "BookingStatus"));
        details.addProperty("TravelDate", str(b, "TravelDate"));
        details.addProperty("PenatlyAmount", total);
        details.add("ToCancelPaxList", pax);
        JsonObject out = new JsonObject();
        out.add("ToCancelPNRDetails", details);
        JsonObject o = status(1, null);
        o.add("CancellationPenaltyOutput", out);
        return o;
    }

    /** Cancels the chosen tickets: their seats are free again and the wallet gets the fare less the penalty. */
    private JsonArray cancel(JsonObject member, JsonObject req) {
        JsonObject in = data(req).getAsJsonObject("CancellationInput");
        JsonObject b = booking(member, "TransactionId", str(in, "TransactionId"));
        JsonArray rows = new JsonArray();
        JsonObject quote = b == null ? null : penalty(member, str(in, "TransactionId"));
        if (quote == null || quote.get("ResponseStatus").getAsInt() != 1) {
            rows.add(status(0, "Booking not found"));
            return rows;
        }
        java.util.List<String> tickets = java.util.Arrays.asList(str(in, "TicketNumbers").split(","));
        double refund = 0;
        for (JsonElement e : quote.getAsJsonObject("CancellationPenaltyOutput").getAsJsonObject("ToCancelPNRDetails").getAsJsonArray("ToCancelPaxList")) {
            JsonObject t = e.getAsJsonObject();
            if (tickets.contains(str(t, "TicketNumber"))) {
                refund += t.get("Fare").getAsInt() - Integer.parseInt(str(t, "PenatlyAmount"));
                for (JsonElement p : b.getAsJsonArray("Passengers")) {
                    if (str(p.getAsJsonObject(), "TicketNumber").equals(str(t, "TicketNumber"))) {
                        p.getAsJsonObject().addProperty("Cancelled", true);
                    }
                }
            }
        }
        boolean all = true;
        for (JsonElement p : b.getAsJsonArray("Passengers")) {
            all &= p.getAsJsonObject().has("Cancelled");
        }
        if (all) {
            b.addProperty("BookingStatus", "Cancelled");
        }
        entry(member, "Credit", refund, "Refund of bus ticket " + str(in, "TransactionId"), "RF" + str(b, "BookingID"));
        rows.add(status(1, null));
        return rows;
    }

    /** Money transfer: remitters with their beneficiaries, each OTP generated per request and checked. */
    private JsonObject dmr(String method, JsonObject member, JsonObject req) {
        JsonObject remitter = null;
        for (JsonElement e : seed.getAsJsonArray("remitters")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "id").equals(str(req, "RemitterID")) || str(r, "mobile").equals(str(req, "Mobile"))
                    || str(r, "mobile").equals(str(req, "RemitterMobile"))) {
                remitter = r;
            }
        }
        if (method.equals("remitterregistration_new")) {
            if (remitter == null) {
                remitter = new JsonObject();
                remitter.addProperty("id", "R" + (101 + seed.getAsJsonArray("remitters").size()));
                remitter.addProperty("mobile", str(req, "Mobile"));
                remitter.addProperty("name", str(req, "Name") + " " + str(req, "Surname"));
                remitter.addProperty("pincode", str(req, "Pincode"));
                for (String k : new String[]{"address", "city", "state"}) {
                    remitter.addProperty(k, "");
                }
                remitter.addProperty("kycstatus", "Non KYC");
                remitter.addProperty("consumedlimit", "0");
                remitter.addProperty("remaininglimit", str(seed, "remitterLimit"));
                remitter.addProperty("is_verified", 0);
                remitter.add("beneficiary", new JsonArray());
                seed.getAsJsonArray("remitters").add(remitter);
                otps.put("remitter" + str(remitter, "id"), otp(str(req, "Mobile")));
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", str(remitter, "id"));
            r.addProperty("is_verified", remitter.get("is_verified").getAsInt());
            JsonObject d = new JsonObject();
            d.add("remitter", r);
            return reply("TXN", remitter.get("is_verified").getAsInt() == 1 ? "Remitter already registered" : "OTP sent to the remitter's mobile", d);
        }
        if (remitter == null) {
            return reply("RNF", "Remitter not found", null);
        }
        JsonObject beneficiary = null;
        for (JsonElement e : remitter.getAsJsonArray("beneficiary")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "id").equals(str(req, "BeneficiaryID")) || str(b, "account").equals(str(req, "Account")) && str(b, "ifsc").equals(str(req, "IFSC"))) {
                beneficiary = b;
            }
        }
        switch (method) {
            case "RemitterRegistration_Validate":
                if (!checkOtp("remitter" + str(remitter, "id"), str(req, "OTP"))) {
                    return reply("ERR", "Invalid OTP", null);
                }
                remitter.addProperty("is_verified", 1);
                return reply("TXN", "Remitter verified", null);
            case "RemitterDetails": {
                JsonObject d = new JsonObject();
                JsonObject r = remitter.deepCopy();
                r.remove("beneficiary");
                d.add("remitter", r);
                d.add("beneficiary", remitter.get("beneficiary"));
                return reply("TXN", "Success", d);
            }
            case "BeneficiaryRegistration": {
                JsonObject b = new JsonObject();
                b.addProperty("id", "B" + (1001 + seed.get("beneficiaries").getAsInt()));
                seed.addProperty("beneficiaries", seed.get("beneficiaries").getAsInt() + 1);
                b.addProperty("name", str(req, "BeneficiaryName"));
                b.addProperty("account", str(req, "BeneficiaryAccount"));
                b.addProperty("ifsc", str(req, "BeneficiaryIFSC"));
                b.addProperty("bank", "");
                for (JsonElement e : seed.getAsJsonArray("ifsc")) {
                    if (str(e.getAsJsonObject(), "ifsc").equals(str(req, "BeneficiaryIFSC"))) {
                        b.addProperty("bank", str(e.getAsJsonObject(), "bankname"));
                    }
                }
                b.addProperty("status", "0");
                remitter.getAsJsonArray("beneficiary").add(b);
                otps.put("register" + str(b, "id"), otp(str(remitter, "mobile")));
                JsonObject d = new JsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("id", str(remitter, "id"));
                d.add("remitter", r);
                JsonObject id = new JsonObject();
                id.addProperty("id", str(b, "id"));
                d.add("beneficiary", id);
                return reply("TXN", "Beneficiary added, OTP sent to the remitter's mobile", d);
            }
            default:
                break;
        }
        if (beneficiary == null) {
            return reply("ERR", "Beneficiary not found", null);
        }
        switch (method) {
            case "BeneficiaryRegistration_ResendOTP": {
                otps.put("register" + str(beneficiary, "id"), otp(str(remitter, "mobile")));
                JsonObject o = reply("TXN", "OTP sent", null);
                o.addProperty("data", "OTP sent to the remitter's mobile");
                return o;
            }
            case "BeneficiaryRegistration_Validate":
            case "BeneficiaryDelete_Validate": {
                boolean delete = method.startsWith("BeneficiaryDelete");
                if (!checkOtp((delete ? "delete" : "register") + str(beneficiary, "id"), str(req, "OTP"))) {
                    return reply("ERR", "Invalid OTP", null);
                }
                if (delete) {
                    remitter.getAsJsonArray("beneficiary").remove(beneficiary);
                } else {
                    beneficiary.addProperty("otp", true);
                    beneficiary.addProperty("status", beneficiary.has("holder") ? "1" : "0");
                }
                JsonObject o = reply("TXN", "Success", null);
                o.addProperty("data", delete ? "Beneficiary deleted" : "Beneficiary registered");
                return o;
            }
            case "BeneficiaryAccount_Verification":
                for (JsonElement e : seed.getAsJsonArray("bankAccounts")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "account").equals(str(req, "Account")) && str(a, "ifsc").equals(str(req, "IFSC"))) {
                        beneficiary.addProperty("holder", str(a, "name"));
                        beneficiary.addProperty("name", str(a, "name"));
                        beneficiary.addProperty("status", beneficiary.has("otp") ? "1" : "0");
                        JsonObject d = new JsonObject();
                        d.addProperty("benename", str(a, "name"));
                        return reply("TXN", "Account verified", d);
                    }
                }
                return reply("IAN", "Invalid account number", null);
            case "BeneficiaryDelete":
                otps.put("delete" + str(beneficiary, "id"), otp(str(remitter, "mobile")));
                return reply("TXN", "OTP sent to confirm the delete", null);
            default:
                return fundTransfer(member, remitter, beneficiary, req);
        }
    }

    /** Sends money to a verified beneficiary: amount plus surcharge from the wallet, within the remitter's limit. */
    private JsonObject fundTransfer(JsonObject member, JsonObject remitter, JsonObject beneficiary, JsonObject req) {
        double amount = Double.parseDouble(str(req, "Amount"));
        double charge = surcharge(amount);
        if (!str(beneficiary, "status").equals("1")) {
            return reply("ERR", "Beneficiary not verified", null);
        } else if (!str(member, "PIN").equals(str(req, "TransactionPassword"))) {
            return reply("ERR", "Wrong transaction password", null);
        } else if (amount + charge > member.get("Balance").getAsDouble()) {
            return reply("ERR", "Insufficient wallet balance", null);
        } else if (amount > Double.parseDouble(str(remitter, "remaininglimit"))) {
            return reply("ERR", "Amount is above the remitter's remaining limit", null);
        }
        String narration = str(req, "Mode") + " to " + str(beneficiary, "name") + " (" + str(beneficiary, "account") + ")";
        String id = "D" + (100001 + seed.getAsJsonArray("dmr").size());
        entry(member, "Debit", amount + charge, narration, id);
        remitter.addProperty("consumedlimit", String.valueOf((int) (Double.parseDouble(str(remitter, "consumedlimit")) + amount)));
        remitter.addProperty("remaininglimit", String.valueOf((int) (Double.parseDouble(str(remitter, "remaininglimit")) - amount)));
        JsonObject t = new JsonObject();
        t.addProperty("UserID", str(member, "Mobile"));
        t.addProperty("TransactionID", id);
        t.addProperty("GUID", str(req, "GUID"));
        t.addProperty("Narration", narration);
        t.addProperty("NetAmount", str(req, "Amount"));
        t.addProperty("SurchargeAmount", String.valueOf(charge));
        t.addProperty("TotalAmount", String.valueOf(amount + charge));
        t.addProperty("Status", "SUCCESS");
        t.addProperty("DateTime", now());
        t.addProperty("TransactionDate", now());
        seed.getAsJsonArray("dmr").add(t);
        return reply("TXN", "Rs " + str(req, "Amount") + " sent to " + str(beneficiary, "name") + " by " + str(req, "Mode"), null);
    }

    private double surcharge(double amount) {
        for (JsonElement e : seed.getAsJsonArray("surcharge")) {
            JsonObject slab = e.getAsJsonObject();
            if (amount >= slab.get("startval").getAsDouble() && amount <= slab.get("endval").getAsDouble()) {
                return slab.get("surcharge").getAsDouble();
            }
        }
        return 0;
    }

    private boolean checkOtp(String key, String otp) {
        return otp.equals(otps.get(key)) && otps.remove(key) != null;
    }

    private static String code(JsonObject member) {
        return "RLF" + str(member, "MemberID");
    }

    /** Moves an amount out of (Debit) or into (Credit) the wallet and writes the wallet entry. */
    private void entry(JsonObject member, String type, double amount, String narration, String transId) {
        member.addProperty("Balance", member.get("Balance").getAsDouble() + (type.equals("Debit") ? -amount : amount));
        JsonObject w = new JsonObject();
        w.addProperty("TransactionID", transId);
        w.addProperty("UserID", str(member, "Mobile"));
        w.addProperty("TransactionType", type);
        w.addProperty("Amount", amount);
        w.addProperty("Narration", narration);
        w.addProperty("DateTime", now());
        w.addProperty("Status", 0);
        seed.getAsJsonArray("wallet").add(w);
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    /** Partner sign-up by oneself (membersignup) or by an upline member (Domemberregistration). */
    private JsonElement signup(JsonObject req, String upline) {
        if (members.containsKey(str(req, "MemberMobile"))) {
            return row("1", "Error Description", "Mobile number already registered");
        }
        addMember(str(req, "MemberMobile"), str(req, "MemberPassword"), str(req, "FirstName"), str(req, "LastName"),
                str(req, "MemberEmail"), str(req, "MemberTypeID"), "B2B", upline);
        members.get(str(req, "MemberMobile")).addProperty("PIN", str(req, "MemberTransactionPassword"));
        if (!str(req, "MemberTransactionPassword").isEmpty()) {
            send(str(req, "MemberMobile"), "Your transaction PIN is " + str(req, "MemberTransactionPassword"));
        }
        return row("0", "Description", "Member registered successfully");
    }

    private void addMember(String mobile, String password, String first, String last, String email, String type,
                           String appType, String upline) {
        JsonObject m = new JsonObject();
        m.addProperty("MemberID", String.valueOf(1001 + members.size()));
        m.addProperty("Mobile", mobile);
        m.addProperty("Password", password);
        m.addProperty("PIN", "");
        m.addProperty("FirstName", first);
        m.addProperty("LastName", last);
        m.addProperty("Email", email);
        m.addProperty("Address", "");
        m.addProperty("DateOfBirth", "");
        m.addProperty("MemberTypeID", type);
        m.addProperty("PackageID", "1");
        m.addProperty("ApplicationType", appType);
        m.addProperty("Upline", upline);
        m.addProperty("Balance", 0.0);
        m.addProperty("Points", 0);
        m.addProperty("Joined", now());
        m.addProperty("Active", true);
        members.put(mobile, m);
    }

    private JsonObject change(JsonObject member, String key, String old, String value) {
        if (!member.get(key).getAsString().equals(old)) {
            return reply("ERR", "Old " + (key.equals("PIN") ? "PIN" : "password") + " is wrong", null);
        }
        member.addProperty(key, value);
        return txn("Success", message((key.equals("PIN") ? "PIN" : "Password") + " changed successfully"));
    }

    /** The partner member types below the given one (all of them for 0). */
    private JsonArray memberTypes(int above) {
        JsonArray rows = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("memberTypes")) {
            if (t.getAsJsonObject().get("MemberTypeID").getAsInt() > above) {
                JsonObject r = t.getAsJsonObject().deepCopy();
                r.addProperty("Status", "0");
                rows.add(r);
            }
        }
        return rows.size() > 0 ? rows : row("1", "Error Description", "No member type below yours");
    }

    private String otp(String mobile) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        send(mobile, "Your OTP is " + otp);
        return otp;
    }

    /** Sends an SMS: printed, as the phone's user would read it. */
    private void send(String mobile, String text) {
        sms.put(mobile, text);
        lastSms = text;
        System.out.println("[server] SMS to " + mobile + ": " + text);
    }

    private String lastSms = "";

    /** The last SMS sent. */
    public synchronized String lastSms() {
        return lastSms;
    }

    /** The last SMS sent to a mobile number. */
    public synchronized String sms(String mobile) {
        return sms.get(mobile);
    }

    /** Status 0: a member, who logs in; 1: a member who may not (the server's message); 2: unknown. */
    private JsonObject checkApplicationType(String mobile) {
        JsonObject member = members.get(mobile);
        JsonObject d = new JsonObject();
        d.addProperty("ProjectType", seed.get("ProjectType").getAsString());
        if (member == null) {
            d.addProperty("Status", 2);
            d.addProperty("ApplicationType", "B2C");
            d.addProperty("Message", "Mobile number not registered");
        } else {
            boolean active = member.get("Active").getAsBoolean();
            d.addProperty("Status", active ? 0 : 1);
            d.addProperty("ApplicationType", member.get("ApplicationType").getAsString());
            d.addProperty("FirstName", member.get("FirstName").getAsString());
            d.addProperty("Message", active ? "Registered member" : "Your account is inactive, please contact admin");
        }
        return txn("Success", d);
    }

    static JsonObject message(String text) {
        JsonObject d = new JsonObject();
        d.addProperty("Message", text);
        return d;
    }

    static JsonArray row(String status, String key, String text) {
        JsonObject d = new JsonObject();
        d.addProperty("Status", status);
        d.addProperty(key, text);
        JsonArray rows = new JsonArray();
        rows.add(d);
        return rows;
    }

    static JsonObject txn(String status, JsonElement data) {
        JsonArray list = new JsonArray();
        list.add(data);
        return reply("TXN", status, list);
    }

    static JsonObject reply(String statuscode, String status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statuscode);
        o.addProperty("status", status);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: java stubs.Server [port]. */
    public static void main(String[] args) throws IOException {
        Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }
}
