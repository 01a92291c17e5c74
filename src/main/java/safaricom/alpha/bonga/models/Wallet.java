package safaricom.alpha.bonga.models;

import java.util.Date;

import app.core.ShareSplitMode;

/**
 * A group wallet (pocket) as the kapu service describes it and as the create screens fill it in,
 * before it is stored as a GroupWallet row. goal is the target amount (customer_limit on the wire).
 */
public class Wallet {
    private String jid;
    private String name;
    private String description;
    private String image;
    private int goal;
    private String ownerJid;
    private Date createdAt;
    private String membershipStatus;
    private String membershipId;
    private String role;
    private String version;
    private ShareSplitMode policy = ShareSplitMode.Amount;
    /** The contacts (row ids) picked as members on the create screens. */
    private java.util.List<Long> memberIds = new java.util.ArrayList<>();
    /** The sum of the contributions assigned so far. */
    private int requestedAmount;

    public java.util.List<Long> getMemberIds() { return memberIds; }
    public void setMemberIds(java.util.List<Long> memberIds) { this.memberIds = memberIds; }
    public int getRequestedAmount() { return requestedAmount; }
    public void setRequestedAmount(int requestedAmount) { this.requestedAmount = requestedAmount; }

    public String getJid() { return jid; }
    public void setJid(String jid) { this.jid = jid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public int getGoal() { return goal; }
    public void setGoal(int goal) { this.goal = goal; }
    public String getOwnerJid() { return ownerJid; }
    public void setOwnerJid(String ownerJid) { this.ownerJid = ownerJid; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public String getMembershipStatus() { return membershipStatus; }
    public void setMembershipStatus(String membershipStatus) { this.membershipStatus = membershipStatus; }
    public String getMembershipId() { return membershipId; }
    public void setMembershipId(String membershipId) { this.membershipId = membershipId; }
    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public ShareSplitMode getPolicy() { return policy; }
    public void setPolicy(ShareSplitMode policy) { this.policy = policy; }

    @Override
    public String toString() {
        return "Wallet{jid=" + jid + ", name=" + name + ", goal=" + goal + ", status=" + membershipStatus + "}";
    }
}
